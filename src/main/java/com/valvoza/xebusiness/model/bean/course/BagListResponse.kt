/*
 * Wraps a BagListResponseData payload, read from key data, on top of BaseResponse.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class BagListResponse(
    @SerializedName("data")
    val data: BagListResponseData
) : BaseResponse()
