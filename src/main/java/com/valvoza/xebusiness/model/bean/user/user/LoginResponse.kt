/*
 * Gson reply model whose login payload under key data defaults to null.
 */
package com.valvoza.xebusiness.model.bean.user.user

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class LoginResponse(
    @SerializedName("data")
    val data: LoginResponseData? = null
) : BaseResponse()
