package com.valvoza.xebusiness.push.api;

import b.a.g_2;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reply is parsed as a raw JSONObject rather than as a typed response.
 */
public interface VersionApi {
    @FormUrlEncoded
    @POST("api/xe.check.version/1.0.0")
    g_2<JSONObject> checkVersion(@Field("type") String type, @Field("version") String version);
}
