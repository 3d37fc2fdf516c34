/*
 * Stateless no-argument function that SettingService hands to Kotlin's lazy, so the PushSettingApi
 * is requested from RetrofitManager only on the first settings call.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.PushSettingApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 描述：设置Api
 */
final class SettingApiFactory extends Lambda<PushSettingApi> implements Function0<PushSettingApi> {
    public final static SettingApiFactory INSTANCE = new SettingApiFactory();
    SettingApiFactory() {
        super(0);
    }

    @Override
    public PushSettingApi invoke() {
        return RetrofitManager.INSTANCE.getService(PushSettingApi.class);
    }

}
