/*
 * Places and queries payment orders through AliPayApi. createOrder turns its arguments into a
 * nested map with orderBody, wraps it with BaseService's buildRequestBody and subscribes under
 * request code 3004. queryOrder passes the order id and type straight to chargeBalance under code
 * 3005. The service is created on first use and reused after.
 */
package com.valvoza.xebusiness.pay2;

import android.text.TextUtils;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.payment.api.AliPayApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AliPayManager extends BaseService {
    /**
     * Kotlin lazy uses the default synchronized mode, so concurrent first calls still build the
     * service only once.
     */
    private final Lazy aliPayApi$delegate = LazyKt.lazy(AliPayApiFactory.INSTANCE);

    private final AliPayApi getAliPayApi() {
        Lazy lazy = this.aliPayApi$delegate;
        return (AliPayApi) lazy.getValue();
    }

    public final void createOrder(ApiView apiView, String loadingMsg, Integer payWay, Integer paymentType, Integer resourceType, String resourceId, String productId, String cuId) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // Mask 1008 sets bits 4 through 9, which leaves the six nulls after apiView at their
        // defaults; only the call, code, message and callback are given.
        BaseService.toSubscribe$default(this, getAliPayApi().placeOrder(buildRequestBody(orderBody(payWay, paymentType, resourceType, resourceId, productId, cuId))), 3004, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }

    /**
     * The body of an order at xe.order.place, whatever the way it is paid.
     */
    static HashMap orderBody(Integer payWay, Integer paymentType, Integer resourceType, String resourceId, String productId, String cuId) {
        // The Integer and String arguments are stored even when null, since a HashMap accepts null
        // values.
        HashMap buzData = MapsKt.hashMapOf(TuplesKt.to("payment_type", paymentType), TuplesKt.to("resource_type", resourceType), TuplesKt.to("resource_id", resourceId), TuplesKt.to("product_id", productId), TuplesKt.to("pay_way", payWay));
        // TextUtils.isEmpty counts null and "" alike, so either one leaves cu_id out of buz_data
        // entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(cuId)) {
            buzData.put("cu_id", cuId);
        }
        // the order fields travel nested under "buz_data"
        return MapsKt.hashMapOf(TuplesKt.to("user_account_type", "0"), TuplesKt.to("force_collection", "0"), TuplesKt.to("buz_data", buzData));
    }

    public final void queryOrder(ApiView apiView, String loadingMsg, String orderId, int type) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        // There is no body map here: the order id and type go as separate arguments of
        // chargeBalance.
        BaseService.toSubscribe$default(this, getAliPayApi().chargeBalance(orderId, type), 3005, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
