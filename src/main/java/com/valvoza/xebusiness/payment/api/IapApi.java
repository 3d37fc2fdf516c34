/*
 * Retrofit interface for in-app purchase calls. One posts a prebuilt request body to fetch the
 * product list. The other sends a product id and a wallet type as form fields to place an order.
 */
package com.valvoza.xebusiness.payment.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.pay.iap.AmountItemEntity;
import com.valvoza.xebusiness.model.bean.pay.iap.PrepaidEntity;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface IapApi {

    /**
     * 获取iap产品信息列表
     */
    @POST("third/valvoza_request/xe.iap.product/1.0.0")
    Observable<AmountItemEntity> queryIapProducts(@Body RequestBody body);

    /**
     * 下iap订单
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.iap.place.order/1.0.0")
    Observable<PrepaidEntity> placeIapOrder(@Field("product_id")String  productId, @Field("wallet_type")int walletType);



}
