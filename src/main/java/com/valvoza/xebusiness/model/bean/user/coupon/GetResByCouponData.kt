package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName
import com.valvoza.xebusiness.model.bean.course.ResourceInfo

/**
 * resourceInfo stays null when the response has no resource_info key.
 */
data class GetResByCouponData(
    @SerializedName("resource_info") val resourceInfo: List<ResourceInfo>? = null
)
