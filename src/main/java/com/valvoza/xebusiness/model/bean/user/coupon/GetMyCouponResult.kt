package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * 我的优惠券返回结果
 */
data class GetMyCouponResult(
    @SerializedName("data") val data: GetMyCouponData? = null
) : BaseResponse()
