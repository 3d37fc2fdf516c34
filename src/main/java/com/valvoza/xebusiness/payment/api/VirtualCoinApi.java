package com.valvoza.xebusiness.payment.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.pay.virtualcoin.VirtualCoinResponse;

import retrofit2.http.POST;

import retrofit2.http.Body;

import okhttp3.RequestBody;

/**
 * 描述：用作兑换商城的虚拟币进行支付
 */
public interface VirtualCoinApi {

    /**
     *  下预支付的资源订单
     */
    @POST("third/valvoza_request/xe.order.place/1.0.0")
    Observable<VirtualCoinResponse> placeOrder(@Body RequestBody body);
}
