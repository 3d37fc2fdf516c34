/*
 * Carries label text with its background and font colors as strings, each defaulting to empty when
 * built in Kotlin.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class InfoLabel(
    @SerializedName("background_color")
    val backgroundColor: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("font_color")
    val fontColor: String = ""
)
