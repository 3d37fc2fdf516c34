/*
 * Gson envelope pairing msg and code with a SuperVipBuyInfoData payload, which has no default.
 */
package com.valvoza.xebusiness.model.bean.user.supervip

import com.google.gson.annotations.SerializedName

data class SuperVipBuyInfoResult(
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: SuperVipBuyInfoData
)
