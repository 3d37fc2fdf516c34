/*
 * Sends WeChat pay requests through a lazily created WeChatPayApi. Each request is subscribed
 * through BaseService.toSubscribe, which passes the reply to the caller's ApiView along with the
 * loading message.
 */
package com.valvoza.xebusiness.pay2;


import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.payment.api.WeChatPayApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * WeChat payment requests report under codes 3002 for placing an order and 3003 for querying it.
 */
public final class WeChatPayService extends BaseService {
    /**
     * Created on the first call to getWeChatPayApi, so no Retrofit service is built until a
     * request is made.
     */
    private final Lazy weChatPayApi$delegate = LazyKt.lazy(WeChatPayApiFactory.INSTANCE);

    private final WeChatPayApi getWeChatPayApi() {
        return (WeChatPayApi) this.weChatPayApi$delegate.getValue();
    }

    /**
     * The order body of AliPayManager.orderBody; the reply's data carries the WeChat payConfig.
     */
    public final void createOrder(ApiView apiView, String loadingMsg, Integer payWay, Integer paymentType, Integer resourceType, String resourceId, String productId, String cuId) {
        // A null apiView or loadingMsg fails here, before any request body is built; the check
        // reports the first parameter as baseViewDataCallback.
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        BaseService.toSubscribe$default(this, getWeChatPayApi().placeOrder(buildRequestBody(AliPayManager.orderBody(payWay, paymentType, resourceType, resourceId, productId, cuId))), 3002, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }

    public final void queryOrder(ApiView apiView, String loadingMsg, String orderId, int type) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        // Querying maps to the chargeBalance endpoint, which receives orderId and type as given.
        BaseService.toSubscribe$default(this, getWeChatPayApi().chargeBalance(orderId, type), 3003, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
