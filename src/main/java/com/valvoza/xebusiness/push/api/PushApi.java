/*
 * Retrofit endpoint that posts a device token and an integer type as a form to
 * api/xe.set.device.token/1.0.0, answering with a BaseResponse.
 */
package com.valvoza.xebusiness.push.api;

import io.reactivex.Observable;

import com.valvoza.model.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushApi {
    @FormUrlEncoded
    @POST("api/xe.set.device.token/1.0.0")
    Observable<BaseResponse> setDeviceToken(@Field("device_token") String deviceToken, @Field("type") int type);
}
