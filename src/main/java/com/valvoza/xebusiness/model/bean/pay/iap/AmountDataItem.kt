package com.valvoza.xebusiness.model.bean.pay.iap

import com.google.gson.annotations.SerializedName

/**
 * One recharge package: its key (the product to order), the balance it gives and its price, both
 * sent in cents and shown by AmountAdapter in yuan.
 */
data class AmountDataItem(
    @SerializedName("key") val key: String = "",
    @SerializedName("balance") private val balanceInCents: Int = 0,
    @SerializedName("price") private val priceInCents: Int = 0
) {
    val balance: Float get() = balanceInCents / 100f
    val price: Float get() = priceInCents / 100f
}
