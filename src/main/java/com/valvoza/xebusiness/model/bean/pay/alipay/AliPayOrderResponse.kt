package com.valvoza.xebusiness.model.bean.pay.alipay

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of an Alipay order; PayActivity reads data.payState and data.alipayConfig.
 */
data class AliPayOrderResponse(
    @SerializedName("data")
    val data: AliPayOrderResponseData
) : BaseResponse()
