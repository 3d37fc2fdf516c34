/*
 * Maps a JSON object through Gson onto a promote caption and its Int marker, a price, two URLs and
 * a button status.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-argument constructor and leave absent keys
 * at these values.
 */
data class DistributeInfo(
    @SerializedName("is_diy_promote_caption") val isDiyPromoteCaption: Int = 0,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("diy_promote_caption") val diyPromoteCaption: String = "",
    @SerializedName("distribute_share_url") val distributeShareUrl: String = "",
    @SerializedName("btn_show_status") val btnShowStatus: Boolean = false,
    @SerializedName("distribute_url") val distributeUrl: String = ""
)
