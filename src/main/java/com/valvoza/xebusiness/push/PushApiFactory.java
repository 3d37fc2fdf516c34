/*
 * Zero-argument function that builds the PushApi Retrofit service for PushTokenUploader's lazy
 * field; its single shared instance holds no state.
 */
package com.valvoza.xebusiness.push;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.push.api.PushApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PushApiFactory extends Lambda<PushApi> implements Function0<PushApi> {
    public static final PushApiFactory INSTANCE = new PushApiFactory();

    PushApiFactory() {
        super(0);
    }

    @Override
    public final PushApi invoke() {
        // Mask 2 leaves RetrofitManager's second argument at its default.
        return (PushApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, PushApi.class, null, 2, null);
    }
}
