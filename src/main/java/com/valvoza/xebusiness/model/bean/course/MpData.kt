/*
 * Holds the micro page payload that MpResponse.data carries: the page title, its numeric id and
 * the list of components.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class MpData(
    @SerializedName("page_title")
    val pageTitle: String = "",
    @SerializedName("micro_page_id")
    val microPageId: Int = 0,
    @SerializedName("components")
    val componentList: List<MpComponentItem>
)
