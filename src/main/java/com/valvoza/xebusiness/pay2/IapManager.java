/*
 * Lists in-app purchase products and places orders for them through IapApi. Each call is
 * subscribed by BaseService with its own request code: 3000 for the list and 3001 for an order.
 * The IapApi instance is built on first use by the lazy field.
 */
package com.valvoza.xebusiness.pay2;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.payment.api.IapApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class IapManager extends BaseService {
    private final Lazy iapService$delegate = LazyKt.lazy(IapApiFactory.INSTANCE);

    private final IapApi getIapService() {
        Lazy lazy = this.iapService$delegate;
        return (IapApi) lazy.getValue();
    }

    public final void queryProducts(ApiView apiView, String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // The list request has no fields of its own, yet it still passes an empty map through
        // buildRequestBody rather than sending no body.
        BaseService.toSubscribe$default(this, getIapService().queryIapProducts(buildRequestBody(new HashMap())), 3000, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }

    /**
     * Places an order through placeIapOrder, always with type 2.
     */
    public final void placeOrder(ApiView apiView, String loadingMsg, String productId) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(productId, "productId");
        // productId is sent directly, not wrapped by buildRequestBody; mask 1008 again leaves the
        // six trailing arguments at their defaults.
        BaseService.toSubscribe$default(this, getIapService().placeIapOrder(productId, 2), 3001, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
