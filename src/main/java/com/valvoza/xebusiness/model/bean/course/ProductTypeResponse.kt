/*
 * Extends BaseResponse with a nullable data field that holds one ProductType.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

data class ProductTypeResponse(
        @SerializedName("data")
        val data: ProductType? = null
) : BaseResponse()
