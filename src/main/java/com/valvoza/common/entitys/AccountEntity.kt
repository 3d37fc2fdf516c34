package com.valvoza.common.entitys

import com.google.gson.annotations.SerializedName

/**
 * @Description:    账户流水
 */
data class AccountEntity(
        @SerializedName("msg") val msg: String = "",
        @SerializedName("code") val code: Int = 0,
        @SerializedName("data") val data: AeData)
