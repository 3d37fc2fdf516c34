/*
 * Maps the JSON keys discount_info and is_discount onto two string fields through Gson.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("discount_info") val discountInfo: String = "",
    @SerializedName("is_discount") val isDiscount: String = ""
)
