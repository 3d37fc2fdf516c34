/*
 * Retrofit endpoint that posts a type and version as a form to api/xe.check.version/1.0.0 and
 * returns the reply as a fastjson JSONObject.
 */
package com.valvoza.xebusiness.push.api;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionApi {
    @FormUrlEncoded
    @POST("api/xe.check.version/1.0.0")
    Observable<JSONObject> checkVersion(@Field("type") String type, @Field("version") String version);
}
