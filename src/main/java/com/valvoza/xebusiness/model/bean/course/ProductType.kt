/*
 * Carries one integer read from the JSON key type, default 0.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class ProductType(
        @SerializedName("type")
        val type: Int = 0
)
