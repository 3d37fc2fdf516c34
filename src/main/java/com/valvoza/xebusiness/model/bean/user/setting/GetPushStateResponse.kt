/*
 * Gson reply for push state: "data" maps to GetPushStateResponseData, is null by default, and sits
 * on top of BaseResponse.
 */
package com.valvoza.xebusiness.model.bean.user.setting

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class GetPushStateResponse(
    @SerializedName("data")
    val data: GetPushStateResponseData? = null,
) : BaseResponse()
