/*
 * Gson model for the highlighted title fragments of one SmrdListItem, which may be null.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName

data class SmrdliHighlight(
    @SerializedName("title")
    val title: List<String>?
)
