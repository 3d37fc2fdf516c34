/*
 * Fetches super VIP info and purchase info through two Retrofit POST endpoints. Each takes a
 * caller-built RequestBody and returns an Observable of its result bean.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipBuyInfoResult;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipInfoResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface VipApi {
    @POST("third/valvoza_request/xe.user.svip.info.get/1.0.0")
    Observable<SuperVipInfoResult> getSuperVipInfo(@Body RequestBody body);

    @POST("third/valvoza_request/xe.user.svip.pay.info.get/1.0.0")
    Observable<SuperVipBuyInfoResult> getSuperVipBuyInfo(@Body RequestBody body);
}
