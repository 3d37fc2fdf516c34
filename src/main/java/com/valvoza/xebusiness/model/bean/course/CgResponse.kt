/*
 * Wraps a CgData payload with the msg and code fields of the same JSON reply.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class CgResponse(
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: CgData
)
