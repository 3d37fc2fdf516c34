package com.valvoza.xebusiness.model.bean.pay.wechat

import com.google.gson.annotations.SerializedName

/**
 * The WeChat pay parameters handed to the SDK's PayReq; the keys are WeChat's own.
 */
data class PayConfig(
    @SerializedName("appid") val appid: String = "",
    @SerializedName("partnerid") val partnerid: String = "",
    @SerializedName("prepayid") val prepayid: String = "",
    @SerializedName("noncestr") val noncestr: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("package") val packageName: String = "",
    @SerializedName("sign") val sign: String = ""
)
