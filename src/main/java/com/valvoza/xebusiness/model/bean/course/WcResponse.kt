/*
 * Extends BaseResponse with a nullable WithColumnItem list read from data.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class WcResponse(
        @SerializedName("data")
        val data: List<WithColumnItem>? = null
) : BaseResponse()
