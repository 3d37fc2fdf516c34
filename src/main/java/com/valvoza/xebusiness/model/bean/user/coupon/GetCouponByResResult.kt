package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * 按资源获取可用优惠券的返回结果
 */
data class GetCouponByResResult(
    @SerializedName("data") val data: List<CouponInfo>? = null
) : BaseResponse()
