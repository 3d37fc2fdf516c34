package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

/**
 * "More results" request; pageIndex goes out under the key "page", unlike SearchRequestParam.
 */
data class SearchMoreRequestParam(
    @SerializedName("keyword") val keyword: String = "",
    @SerializedName("request_id") val requestId: String = "",
    @SerializedName("page") val pageIndex: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 20,
    @SerializedName("type") val type: Int = 0
)
