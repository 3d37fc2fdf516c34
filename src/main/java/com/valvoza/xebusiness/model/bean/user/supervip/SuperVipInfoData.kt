/*
 * Gson model of super VIP status: membership and can-buy flags, an id, a range, an optional type
 * list and an expiry string.
 */
package com.valvoza.xebusiness.model.bean.user.supervip

import com.google.gson.annotations.SerializedName

/**
 * Only superVipType lacks a default and is nullable, so it must be given when constructing
 * directly.
 */
data class SuperVipInfoData(
    @SerializedName("is_svip")
    val isSuperVip: Boolean = false,
    @SerializedName("svip_id")
    val superVipId: String = "",
    @SerializedName("is_can_buy")
    val isCanBuy: Boolean = false,
    @SerializedName("effactive_range")
    val effactiveRange: Int = 0,
    @SerializedName("svip_type")
    val superVipType: List<Int>?,
    @SerializedName("expire_at")
    val expireAt: String = ""
)
