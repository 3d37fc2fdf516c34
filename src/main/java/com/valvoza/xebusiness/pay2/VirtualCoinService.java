package com.valvoza.xebusiness.pay2;

import android.text.TextUtils;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.payment.api.VirtualCoinApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Pays with the shop's virtual coin; the order reports under code 3006.
 */
public final class VirtualCoinService extends BaseService {
    private final Lazy virtualCoinApi$delegate = LazyKt.lazy(VirtualCoinApiFactory.INSTANCE);

    private final VirtualCoinApi getVirtualCoinApi() {
        return (VirtualCoinApi) this.virtualCoinApi$delegate.getValue();
    }

    /**
     * Same order body as AliPayManager.createOrder, posted to the same order path.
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
        BaseService.toSubscribe$default(this, getVirtualCoinApi().placeOrder(buildRequestBody(MapsKt.hashMapOf(TuplesKt.to("user_account_type", "0"), TuplesKt.to("force_collection", "0"), TuplesKt.to("buz_data", buzData)))), 3006, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
