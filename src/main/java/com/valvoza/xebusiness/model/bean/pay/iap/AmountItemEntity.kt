package com.valvoza.xebusiness.model.bean.pay.iap

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of the IAP product list: the recharge packages.
 */
class AmountItemEntity(
    @SerializedName("data") val data: List<AmountDataItem>? = null
) : BaseResponse()
