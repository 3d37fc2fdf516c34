/*
 * Gson response wrapper whose data payload stays null when that key is absent.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class CommentSrResponse(
    @SerializedName("data")
    val data: SrData? = null
) : BaseResponse() {}
