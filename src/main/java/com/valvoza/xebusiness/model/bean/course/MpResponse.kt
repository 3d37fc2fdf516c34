/*
 * Places the micro page payload inside BaseResponse. The data property is null when the JSON has
 * no data key.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class MpResponse(
    @SerializedName("data")
    val data: MpData? = null
) : BaseResponse()
