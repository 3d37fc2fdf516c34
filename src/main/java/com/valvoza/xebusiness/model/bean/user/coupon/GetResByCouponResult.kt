package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * data is null when the response carries no data object.
 */
data class GetResByCouponResult(
    @SerializedName("data") val data: GetResByCouponData? = null
) : BaseResponse()
