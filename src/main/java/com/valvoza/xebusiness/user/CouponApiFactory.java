/*
 * Stateless no-argument function that CouponService wraps in Kotlin's lazy, so the CouponApi is
 * requested from RetrofitManager only when a coupon call first runs.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.CouponApi;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 描述：创建CouponApi
 */
final class CouponApiFactory extends Lambda<CouponApi> implements Function0<CouponApi> {
    public static final CouponApiFactory INSTANCE = new CouponApiFactory();
    CouponApiFactory() {
        super(0);
    }

    @Override
    public CouponApi invoke() {
        return RetrofitManager.INSTANCE.getService(CouponApi.class);
    }
}
