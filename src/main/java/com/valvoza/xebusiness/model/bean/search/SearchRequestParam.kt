package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

/**
 * First-page search request; SearchService sends these as keyword, page_index and page_size.
 */
data class SearchRequestParam(
    @SerializedName("keyword") val keyword: String = "",
    @SerializedName("page_index") val pageIndex: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 20
)
