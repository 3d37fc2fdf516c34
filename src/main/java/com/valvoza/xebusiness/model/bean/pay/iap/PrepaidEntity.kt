package com.valvoza.xebusiness.model.bean.pay.iap

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of an IAP order: the order to charge (pre_order_id) with a pay way.
 */
class PrepaidEntity(
    @SerializedName("data") val data: PrepaidData? = null
) : BaseResponse()

data class PrepaidData(
    @SerializedName("pre_order_id") val preOrderId: String = ""
)
