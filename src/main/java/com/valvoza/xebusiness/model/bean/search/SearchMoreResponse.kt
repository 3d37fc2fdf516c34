/*
 * Gson response wrapper whose nullable data payload is one SmrData page.
 */
package com.valvoza.xebusiness.model.bean.search

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class SearchMoreResponse(

    @SerializedName("data")
    val `data`: SmrData? = null

) : BaseResponse()
