/*
 * Holds the JSON reply to placing a WeChat Pay order, which Gson maps to these properties by each
 * serialized name.
 */
package com.valvoza.xebusiness.model.bean.pay.wechat

import com.google.gson.annotations.SerializedName

/**
 * payConfig has no Kotlin default, so any constructor call must pass it.
 */
data class WeChatPayOrderResponseData(
    @SerializedName("payConfig") val payConfig: PayConfig,
    @SerializedName("out_order_id") val outOrderId: String = "",
    @SerializedName("team_buy_task_id") val teamBuyTaskId: String = "",
    @SerializedName("hasPhone") val hasPhone: Boolean = false,
    @SerializedName("order_id") val orderId: String = "",
    @SerializedName("pay_state") val payState: String = ""
)
