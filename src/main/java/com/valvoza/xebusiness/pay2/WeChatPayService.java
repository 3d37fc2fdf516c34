package com.valvoza.xebusiness.pay2;

import android.text.TextUtils;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.payment.api.WeChatPayApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * WeChat payment requests report under codes 3002 for placing an order and 3003 for querying it.
 */
public final class WeChatPayService extends BaseService {
    private final Lazy weChatPayApi$delegate = LazyKt.lazy(WeChatPayApiFactory.INSTANCE);

    private final WeChatPayApi getWeChatPayApi() {
        return (WeChatPayApi) this.weChatPayApi$delegate.getValue();
    }

    /**
     * Same order body as AliPayManager.createOrder; the reply's data carries the WeChat payConfig.
     */
    public final void createOrder(ApiView apiView, String loadingMsg, Integer payWay, Integer paymentType, Integer resourceType, String resourceId, String productId, String cuId) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        HashMap buzData = MapsKt.hashMapOf(TuplesKt.to("payment_type", paymentType), TuplesKt.to("resource_type", resourceType), TuplesKt.to("resource_id", resourceId), TuplesKt.to("product_id", productId), TuplesKt.to("pay_way", payWay));
        // cu_id is added only when it is non-empty, so an empty or null cuId leaves the key out.
        if (!TextUtils.isEmpty(cuId)) {
            buzData.put("cu_id", cuId);
        }
        // the order fields travel nested under "buz_data"
        BaseService.toSubscribe$default(this, getWeChatPayApi().placeOrder(buildRequestBody(MapsKt.hashMapOf(TuplesKt.to("user_account_type", "0"), TuplesKt.to("force_collection", "0"), TuplesKt.to("buz_data", buzData)))), 3002, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }

    /**
     * The query goes through chargeBalance with orderId and type as given.
     */
    public final void queryOrder(ApiView apiView, String loadingMsg, String orderId, int type) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        BaseService.toSubscribe$default(this, getWeChatPayApi().chargeBalance(orderId, type), 3003, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
