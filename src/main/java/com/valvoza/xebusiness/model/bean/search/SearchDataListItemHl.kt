/*
 * Gson model for the highlighted title fragments of a search hit.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

data class SearchDataListItemHl(
    @SerializedName("title")
    val title: List<String>?
)
