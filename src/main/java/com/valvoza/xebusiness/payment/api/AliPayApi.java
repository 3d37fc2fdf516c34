package com.valvoza.xebusiness.payment.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.pay.alipay.AliPayOrderResponse;
import com.valvoza.xebusiness.model.bean.pay.alipay.PrepaidBuyAliEntity;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * 支付宝支付所需要的api
 */

public interface AliPayApi {

    /**
     *  下预支付的资源订单
     */
    @POST("third/valvoza_request/xe.order.place/1.0.0")
    Observable<AliPayOrderResponse> placeOrder(@Body RequestBody body);

    /**
     * 下购买账户余额的订单
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.balance.charge/1.0.0")
    Observable<PrepaidBuyAliEntity> chargeBalance(@Field("pre_order_id")String preOrderId, @Field("pay_way")int payWay);


}
