package com.valvoza.xebusiness.model.bean.pay.wechat

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of a balance charge paid by WeChat: the same data as a WeChat order, its payConfig included.
 */
class PrepaidBuyEntity(
    @SerializedName("data") val data: WeChatPayOrderResponseData? = null
) : BaseResponse()
