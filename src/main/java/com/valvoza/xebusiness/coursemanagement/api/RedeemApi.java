/*
 * Posts a redeem code as the single form field code and returns the reply as a raw fastjson
 * JSONObject, read by key.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RedeemApi {
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.redeemcode.redeem/1.0.0")
    Observable<JSONObject> redeemCode(@Field("code") String code);
}
