package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName

/**
 * When the keys are absent, these default to no unread coupons and a count of zero.
 */
data class GetUnreadCouponCountData(
    @SerializedName("has_unread") val hasUnread: Boolean = false,
    @SerializedName("unread_coupon_count") val unreadCouponCount: Int = 0
)
