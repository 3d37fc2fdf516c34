/*
 * Zero-argument function that builds the VersionApi Retrofit service for VersionChecker's lazy
 * field, asking RetrofitManager for that interface with its second argument left at its default.
 */
package com.valvoza.xebusiness.push;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.push.api.VersionApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VersionApiFactory extends Lambda<VersionApi> implements Function0<VersionApi> {
    public static final VersionApiFactory INSTANCE = new VersionApiFactory();

    VersionApiFactory() {
        // Arity 0, as Function0 requires.
        super(0);
    }

    @Override
    public final VersionApi invoke() {
        return (VersionApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, VersionApi.class, null, 2, null);
    }
}
