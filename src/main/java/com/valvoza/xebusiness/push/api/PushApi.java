package com.valvoza.xebusiness.push.api;

import b.a.g_2;

import com.valvoza.model.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form-encoded endpoint; the field names must match what the server expects.
 */
public interface PushApi {
    @FormUrlEncoded
    @POST("api/xe.set.device.token/1.0.0")
    g_2<BaseResponse> setDeviceToken(@Field("device_token") String deviceToken, @Field("type") int type);
}
