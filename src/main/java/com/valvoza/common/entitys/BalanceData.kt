/*
 * Wraps the balance payload, kept as an untyped fastjson JSONObject.
 */
package com.valvoza.common.entitys

import com.alibaba.fastjson.JSONObject
import com.google.gson.annotations.SerializedName

data class BalanceData(
        @SerializedName("balance") val balance: JSONObject) {


}
