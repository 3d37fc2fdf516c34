package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * WeChat part of the share info; only the share link is read.
 */
data class Wx(
    @SerializedName("share_url") val shareUrl: String = ""
)
