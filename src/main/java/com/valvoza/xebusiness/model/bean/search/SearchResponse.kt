/*
 * Gson response wrapping a SearchData payload, typed non-null, unlike SearchMoreResponse.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class SearchResponse(
    @SerializedName("data")
    val `data`: SearchData
) : BaseResponse()
