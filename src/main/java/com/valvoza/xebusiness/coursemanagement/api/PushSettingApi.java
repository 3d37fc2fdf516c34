/*
 * Reads and sets the push-notification state through two Retrofit endpoints. The read takes a
 * caller-built body, and the write sends form fields.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.setting.GetPushStateResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * 消息推送设置API
 */
public interface PushSettingApi {
    /**
     * These paths sit under api/ rather than third/valvoza_request/.
     */
    @POST("api/xe.get.user.message.state/1.0.0")
    Observable<GetPushStateResponse> getPushState(@Body RequestBody body);

    /**
     * The int state goes out as is_push_state next to device_token. A null token is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("api/xe.set.user.message.state/1.0.0")
    Observable<BaseResponse> setPushState(@Field("device_token") String token, @Field("is_push_state") int state);

}
