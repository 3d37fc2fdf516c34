package com.valvoza.xebusiness.model.bean.pay.alipay

import com.google.gson.annotations.SerializedName

/**
 * "SUCCESS" in payState means the server settled the order; otherwise alipayConfig starts the
 * Alipay flow.
 */
data class AliPayOrderResponseData(
    @SerializedName("pay_state") val payState: String = "",
    @SerializedName("alipay_config") val alipayConfig: String = ""
)
