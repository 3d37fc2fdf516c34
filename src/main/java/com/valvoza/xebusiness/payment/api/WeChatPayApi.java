package com.valvoza.xebusiness.payment.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.pay.wechat.PrepaidBuyEntity;
import com.valvoza.xebusiness.model.bean.pay.wechat.WeChatPayOrderResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * 用作微信支付方式的api
 */

public interface WeChatPayApi {

    /**
     *  下预支付的资源订单
     */
    @POST("third/valvoza_request/xe.order.place/1.0.0")
    Observable<WeChatPayOrderResponse> placeOrder(@Body RequestBody body);

    /**
     * 下购买账户余额的订单
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.balance.charge/1.0.0")
    Observable<PrepaidBuyEntity> chargeBalance(@Field("pre_order_id")String preOrderId, @Field("pay_way")int payWay);

}
