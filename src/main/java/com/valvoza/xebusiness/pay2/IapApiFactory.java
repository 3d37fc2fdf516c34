/*
 * Zero-argument function that builds the IapApi Retrofit service for IapManager's lazy field,
 * asking RetrofitManager for it with the second argument left at its default (mask 2).
 */
package com.valvoza.xebusiness.pay2;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.payment.api.IapApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IapApiFactory extends Lambda<IapApi> implements Function0<IapApi> {
    public static final IapApiFactory INSTANCE = new IapApiFactory();

    IapApiFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final IapApi invoke() {
        return (IapApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, IapApi.class, null, 2, null);
    }
}
