/*
 * One page of search results, with its id, page number and a nullable list of hits.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

data class SmrData(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("list")
    val list: List<SmrdListItem>?
)
