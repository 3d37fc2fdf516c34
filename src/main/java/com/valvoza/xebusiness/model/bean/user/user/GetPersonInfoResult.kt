/*
 * Gson reply model whose person-info payload under key data defaults to null.
 */
package com.valvoza.xebusiness.model.bean.user.user

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class GetPersonInfoResult(
    @SerializedName("data")
    val data: GetPersonInfoResultData? = null
) : BaseResponse()
