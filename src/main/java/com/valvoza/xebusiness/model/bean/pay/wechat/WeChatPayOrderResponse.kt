package com.valvoza.xebusiness.model.bean.pay.wechat

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of a WeChat order; PayActivity reads data.payState and data.payConfig.
 */
data class WeChatPayOrderResponse(
    @SerializedName("data")
    val data: WeChatPayOrderResponseData
) : BaseResponse()
