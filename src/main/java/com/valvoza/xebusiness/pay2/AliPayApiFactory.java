/*
 * Zero-argument function that builds the AliPayApi Retrofit service for AliPayManager's lazy
 * field; one shared, stateless instance serves every manager.
 */
package com.valvoza.xebusiness.pay2;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.payment.api.AliPayApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AliPayApiFactory extends Lambda<AliPayApi> implements Function0<AliPayApi> {
    public static final AliPayApiFactory INSTANCE = new AliPayApiFactory();

    AliPayApiFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final AliPayApi invoke() {
        // Mask 2 leaves RetrofitManager's second argument at its default, so the null beside it is
        // not used.
        return (AliPayApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, AliPayApi.class, null, 2, null);
    }
}
