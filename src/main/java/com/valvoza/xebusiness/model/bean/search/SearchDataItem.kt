/*
 * Holds one group of search results: a label, numeric type codes, a show_more flag and a nullable
 * list of matching items.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

data class SearchDataItem(
    @SerializedName("real_type") val realType: Int = 0,
    @SerializedName("label") val label: String = "",
    @SerializedName("list") val list: List<SearchDataListItem>?,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("show_more") val showMore: Boolean = false
)
