package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * 是否有未读的优惠券返回结果
 */
data class GetUnreadCouponCountResult(
    @SerializedName("data") val data: GetUnreadCouponCountData? = null
) : BaseResponse()
