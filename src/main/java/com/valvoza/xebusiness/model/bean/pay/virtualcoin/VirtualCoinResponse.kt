package com.valvoza.xebusiness.model.bean.pay.virtualcoin

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of a virtual coin order; PayActivity reads data.payState.
 */
data class VirtualCoinResponse(
    @SerializedName("data")
    val data: VirtualCoinResponseData
) : BaseResponse()
