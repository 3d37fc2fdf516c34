package com.valvoza.xebusiness.model.bean.pay.alipay

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of a balance charge paid by Alipay: the same data as an Alipay order, its alipayConfig included.
 */
class PrepaidBuyAliEntity(
    @SerializedName("data") val data: AliPayOrderResponseData? = null
) : BaseResponse()
