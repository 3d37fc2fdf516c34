/*
 * Gson-mapped login payload carrying credential tokens and profile fields, each bound to its JSON
 * key; expiredAt and accountStatus are stored as raw strings.
 */
package com.valvoza.xebusiness.model.bean.user.user

import com.google.gson.annotations.SerializedName

/**
 * With a default on every parameter, Kotlin emits a no-argument constructor, so keys missing from
 * the reply keep these empty or zero values instead of null.
 */
data class LoginResponseData(
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("api_token")
    val apiToken: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("wx_union_id")
    val wxUnionId: String = "",
    @SerializedName("wx_open_id")
    val wxOpenId: String = "",
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("country")
    val country: String = "",
    @SerializedName("province")
    val province: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("sex")
    val sex: Int = 0,
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headimgurl")
    val headimgurl: String = "",
    @SerializedName("account_status")
    val accountStatus: String = "",
    @SerializedName("expired_at")
    val expiredAt: String = ""
)
