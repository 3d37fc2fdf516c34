/*
 * Top-level balance response: a message, a status code and the balance payload.
 */
package com.valvoza.common.entitys

import com.google.gson.annotations.SerializedName

data class BalanceEntity(
        @SerializedName("msg") val msg: String = "",
        @SerializedName("code") val code: Int = 0,
        @SerializedName("data") val data: BalanceData)
