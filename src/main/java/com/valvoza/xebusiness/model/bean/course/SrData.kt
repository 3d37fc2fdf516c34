/*
 * Maps comment_times_add as a String that defaults to empty and comment_id as an Int that defaults
 * to 0.
 */
package com.valvoza.xebusiness.model.bean.course

import com.google.gson.annotations.SerializedName

data class SrData(
        @SerializedName("comment_times_add")
        val commentTimesAdd: String = "",
        @SerializedName("comment_id")
        val commentId: Int = 0
)
