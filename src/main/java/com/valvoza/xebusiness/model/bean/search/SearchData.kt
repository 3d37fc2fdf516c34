/*
 * Holds a search response as a nullable list of result groups read from its dataList key.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

data class SearchData(
    @SerializedName("dataList") val dataList: List<SearchDataItem>?
)
