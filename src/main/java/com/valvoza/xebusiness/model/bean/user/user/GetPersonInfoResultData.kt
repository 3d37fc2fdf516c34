/*
 * Gson-mapped person profile, each field bound to its snake_case JSON key, with empty-string or
 * zero defaults.
 */
package com.valvoza.xebusiness.model.bean.user.user

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson leaves
 * missing keys at these defaults rather than null.
 */
data class GetPersonInfoResultData(
    @SerializedName("wx_name")
    val wxName: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("wx_avatar_wx")
    val wxAvatarWx: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("wx_avatar")
    val wxAvatar: String = "",
    @SerializedName("birth")
    val birth: String = "",
    @SerializedName("company")
    val company: String = "",
    @SerializedName("wx_nickname")
    val wxNickname: String = "",
    @SerializedName("job")
    val job: String = "",
    @SerializedName("wx_gender")
    val wxGender: Int = 0,
    @SerializedName("app_id")
    val appId: String = ""
)
