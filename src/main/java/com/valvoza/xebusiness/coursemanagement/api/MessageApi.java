package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.valvoza.xebusiness.model.bean.user.historymessage.GetHistoryMessageResponse;
import com.valvoza.xebusiness.model.bean.user.historymessage.GetUnreadMsgCountResult;

import e.a.a_2;
import e.a.o;

import okhttp3.RequestBody;

/**
 * Both calls take a raw body, so request fields are set entirely by the caller.
 */
public interface MessageApi {
    @o(a = "third/valvoza_request/xe.user.message_count.get/1.0.0")
    g_2<GetUnreadMsgCountResult> getUnreadMsgCount(@a_2 RequestBody body);

    @o(a = "third/valvoza_request/xe.user.message.get/1.0.0")
    g_2<GetHistoryMessageResponse> getHistoryMessages(@a_2 RequestBody body);
}
