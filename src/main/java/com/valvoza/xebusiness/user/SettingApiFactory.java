package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.service.user.api.SettingApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 描述：设置Api
 */
final class SettingApiFactory extends Lambda implements Function0<SettingApi> {
    /**
     * Shared stateless factory for the lazy holder in SettingService.
     */
    public final static SettingApiFactory INSTANCE = new SettingApiFactory();
    SettingApiFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public SettingApi invoke() {
        return RetrofitManager.INSTANCE.getService(SettingApi.class);
    }

}
