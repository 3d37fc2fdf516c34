package com.valvoza.xebusiness.model.bean.user.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field has a default, so Gson can fill in missing JSON keys with these values. valid and
 * select are var so they can be changed after parsing. Serializable allows Java serialization.
 */
data class CouponInfo(
    @SerializedName("cu_id") val cuId: String = "",
    @SerializedName("require_price") val requirePrice: Int = 0,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("id") val id: String = "",
    @SerializedName("invalid_at") val invalidAt: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("valid_at") val validAt: String = "",
    @SerializedName("bind_res_count") val bindResCount: Int = 0,
    @SerializedName("valid") var valid: Boolean = false,
    @SerializedName("select") var select: Boolean = false,
) : Serializable
