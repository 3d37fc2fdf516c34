package com.valvoza.xebusiness.model.bean.user.historymessage

import com.google.gson.annotations.SerializedName

/**
 * Paging of the history messages: one last id each for messages, comments and praises.
 */
data class HistoryMessageReq(
    @SerializedName("page_size") val pageSize: Int = 20,
    @SerializedName("message_last_id") val messageLastId: String = "",
    @SerializedName("comment_last_id") val commentLastId: String = "",
    @SerializedName("praise_last_id") val praiseLastId: String = ""
)
