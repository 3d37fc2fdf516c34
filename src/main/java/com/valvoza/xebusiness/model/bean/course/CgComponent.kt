/*
 * Maps one page component: a title with an integer show flag, type and list-style codes, and a
 * nullable list of items.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class CgComponent(
    @SerializedName("show_title") val showTitle: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("list") val list: List<CgListItem>? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("list_style") val listStyle: Int = 0
)
