/*
 * Carries the unread message count: a reply without data leaves data null, and one without
 * unread_count leaves it at 0.
 */
package com.valvoza.xebusiness.model.bean.user.historymessage

import com.google.gson.annotations.SerializedName
import com.valvoza.model.BaseResponse

/**
 * Reply of the unread message count.
 */
class GetUnreadMsgCountResult(@SerializedName("data") val data: Data? = null) : BaseResponse() {
    class Data(@SerializedName("unread_count") val unreadCount: Int = 0)
}
