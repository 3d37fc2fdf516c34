package com.valvoza.xebusiness.model.bean.pay.iap

import com.google.gson.annotations.SerializedName

/**
 * One recharge package: the balance it gives and its price, both shown by AmountAdapter.
 */
data class AmountDataItem(
    @SerializedName("balance") val balance: Int = 0,
    @SerializedName("price") val price: Int = 0
)
