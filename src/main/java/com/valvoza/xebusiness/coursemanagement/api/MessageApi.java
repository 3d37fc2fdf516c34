/*
 * Declares two Retrofit endpoints for user messages, an unread count and the message history. Each
 * takes a RequestBody the caller builds and returns an Observable of its typed reply.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.user.historymessage.GetHistoryMessageResponse;
import com.valvoza.xebusiness.model.bean.user.historymessage.GetUnreadMsgCountResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface MessageApi {
    @POST("third/valvoza_request/xe.user.message_count.get/1.0.0")
    Observable<GetUnreadMsgCountResult> getUnreadMsgCount(@Body RequestBody body);

    @POST("third/valvoza_request/xe.user.message.get/1.0.0")
    Observable<GetHistoryMessageResponse> getHistoryMessages(@Body RequestBody body);
}
