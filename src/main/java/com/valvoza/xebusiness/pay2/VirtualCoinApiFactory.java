/*
 * Supplies the VirtualCoinApi Retrofit service from RetrofitManager on demand, as a no-argument
 * function that a Kotlin Lazy can call on first use.
 */
package com.valvoza.xebusiness.pay2;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.payment.api.VirtualCoinApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless lazy initializer that returns a VirtualCoinApi service from RetrofitManager.
 */
final class VirtualCoinApiFactory extends Lambda<VirtualCoinApi> implements Function0<VirtualCoinApi> {
    /**
     * A single shared instance is enough because the function keeps no state.
     */
    public static final VirtualCoinApiFactory INSTANCE = new VirtualCoinApiFactory();

    VirtualCoinApiFactory() {
        // The arity given to Lambda is 0, matching Function0's invoke, which takes no arguments.
        super(0);
    }

    @Override
    public final VirtualCoinApi invoke() {
        return (VirtualCoinApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, VirtualCoinApi.class, null, 2, null);
    }
}
