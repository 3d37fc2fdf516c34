/*
 * Holds a Wx value, which has no default, read from the JSON key wx.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class ShareInfo(
        @SerializedName("wx")
        val wx: Wx
)
