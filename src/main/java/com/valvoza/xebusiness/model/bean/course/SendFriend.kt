/*
 * Pairs a Discount, which has no default and must be supplied, with an is_show integer that
 * defaults to 0.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class SendFriend(
        @SerializedName("discount")
        val discount: Discount,
        @SerializedName("is_show")
        val isShow: Int = 0
)
