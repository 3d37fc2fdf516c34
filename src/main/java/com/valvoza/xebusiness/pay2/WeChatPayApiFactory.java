/*
 * Supplies the WeChatPayApi Retrofit service from RetrofitManager on demand, as a no-argument
 * function.
 */
package com.valvoza.xebusiness.pay2;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.payment.api.WeChatPayApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless lazy initializer that returns a WeChatPayApi service from RetrofitManager.
 */
final class WeChatPayApiFactory extends Lambda<WeChatPayApi> implements Function0<WeChatPayApi> {
    /**
     * WeChatPayService hands this instance to LazyKt.lazy, so invoke runs at most once per
     * service.
     */
    public static final WeChatPayApiFactory INSTANCE = new WeChatPayApiFactory();

    WeChatPayApiFactory() {
        super(0);
    }

    @Override
    public final WeChatPayApi invoke() {
        return (WeChatPayApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, WeChatPayApi.class, null, 2, null);
    }
}
