/*
 * Describes one micro page component as Gson parses it from JSON, with each property bound to a
 * snake_case key through @SerializedName. Instances sit in MpData.componentList, and each one
 * holds its child entries in componentList or infoList.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

/**
 * componentList and infoList are nullable and have no default, so callers must check them for null
 * before iterating. The display settings listStyle, showTitle and colorType stay as raw codes.
 */
data class MpComponentItem(
    @SerializedName("max_list_count")
    val maxListCount: Int = 0,
    @SerializedName("is_list")
    val isList: Boolean = false,
    @SerializedName("help_href")
    val helpHref: String = "",
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("type_title")
    val typeTitle: String = "",
    @SerializedName("origin_type")
    val originType: String = "",
    @SerializedName("list_style")
    val listStyle: Int = 0,
    @SerializedName("from")
    val from: Int = 0,
    @SerializedName("show_title")
    val showTitle: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("tag_id")
    val tagId: String = "",
    @SerializedName("tag_num")
    val tagNum: Int = 0,
    @SerializedName("check_all")
    val checkAll: Boolean = false,
    @SerializedName("color_type")
    val colorType: String = "",
    @SerializedName("color")
    val color: String = "",
    @SerializedName("list")
    val componentList: List<Component>?,
    @SerializedName("information_list")
    val infoList: List<InfoComponent>?
)
