/*
 * Gson envelope pairing msg and code with a SuperVipInfoData payload, which has no default.
 */
package com.valvoza.xebusiness.model.bean.user.supervip

import com.google.gson.annotations.SerializedName

data class SuperVipInfoResult(
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: SuperVipInfoData
)
