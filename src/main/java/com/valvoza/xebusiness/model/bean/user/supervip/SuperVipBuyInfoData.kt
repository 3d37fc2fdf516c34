/*
 * Gson model of a super VIP purchase: ids, an integer price, and start and end expiry kept as raw
 * strings, each keyed by its snake_case JSON name.
 */
package com.valvoza.xebusiness.model.bean.user.supervip

import com.google.gson.annotations.SerializedName

data class SuperVipBuyInfoData(
    @SerializedName("svip_id")
    val superVipId: String = "",
    @SerializedName("expire_at_end")
    val expireAtEnd: String = "",
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("resource_id")
    val resourceId: String = "",
    @SerializedName("expire_at_start")
    val expireAtStart: String = ""
)
