package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName

/**
 * 我的优惠券信息
 */
data class GetMyCouponData(
    @SerializedName("valid") val valid: List<CouponInfo>?,
    @SerializedName("invalid") val invalid: List<CouponInfo>?,
)
