/*
 * Places orders paid in virtual coin: the body is built by AliPayManager.orderBody, posted through
 * a VirtualCoinApi made on first use, and the reply goes to the ApiView through BaseService.
 */
package com.valvoza.xebusiness.pay2;


import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.payment.api.VirtualCoinApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * Pays with the shop's virtual coin; the order reports under code 3006.
 */
public final class VirtualCoinService extends BaseService {
    /**
     * Built once per service by VirtualCoinApiFactory, the first time getVirtualCoinApi is called.
     */
    private final Lazy virtualCoinApi$delegate = LazyKt.lazy(VirtualCoinApiFactory.INSTANCE);

    private final VirtualCoinApi getVirtualCoinApi() {
        return (VirtualCoinApi) this.virtualCoinApi$delegate.getValue();
    }

    /**
     * The order body of AliPayManager.orderBody, posted to the same order path.
     */
    public final void createOrder(ApiView apiView, String loadingMsg, Integer payWay, Integer paymentType, Integer resourceType, String resourceId, String productId, String cuId) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // Mask 1008 sets bits 4 to 9, so the six nulls after apiView fall back to their defaults.
        BaseService.toSubscribe$default(this, getVirtualCoinApi().placeOrder(buildRequestBody(AliPayManager.orderBody(payWay, paymentType, resourceType, resourceId, productId, cuId))), 3006, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
