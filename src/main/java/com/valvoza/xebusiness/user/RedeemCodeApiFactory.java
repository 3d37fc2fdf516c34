/*
 * Stateless no-argument function that RedeemCodeService wraps in Kotlin's lazy, so the RedeemApi
 * is requested from RetrofitManager only when a code is first exchanged.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.RedeemApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 描述：兑换码Api
 */
final class RedeemCodeApiFactory extends Lambda<RedeemApi> implements Function0<RedeemApi> {

    public final static RedeemCodeApiFactory INSTANCE = new RedeemCodeApiFactory();
    RedeemCodeApiFactory() {
        super(0);
    }

    @Override
    public RedeemApi invoke() {
        return RetrofitManager.INSTANCE.getService(RedeemApi.class);
    }

}
