/*
 * Holds one account-flow record as parsed by Gson: the amount, flow and wallet type codes, the
 * creation time and the remark text.
 */
package com.valvoza.common.entitys

import com.google.gson.annotations.SerializedName

data class AeDataItem(
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("flow_type") val flowType: Int = 0,
        @SerializedName("wallet_type") val walletType: Int = 0,
        @SerializedName("created_at") val createdAt: String = "",
        @SerializedName("remark") val remark: String = "") {


}
