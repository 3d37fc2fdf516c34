/*
 * Holds the "is_push_state" flag as a raw string, empty by default.
 */
package com.valvoza.xebusiness.model.bean.user.setting

import com.google.gson.annotations.SerializedName

data class GetPushStateResponseData(
    @SerializedName("is_push_state")
    val isPushState: String = ""
)
