package com.valvoza.xebusiness.model.bean.pay.virtualcoin

import com.google.gson.annotations.SerializedName

/**
 * "SUCCESS" means the order was paid with the virtual coin balance.
 */
data class VirtualCoinResponseData(
    @SerializedName("pay_state") val payState: String = ""
)
