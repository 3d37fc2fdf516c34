/*
 * Supplies VipRepository's lazy initializer. invoke asks RetrofitManager for a VipApi service, and
 * arity 0 marks it as a function that takes no arguments.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.VipApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VipApiProvider extends Lambda<VipApi> implements Function0<VipApi> {
    public static final VipApiProvider INSTANCE =
            new VipApiProvider();

    VipApiProvider() {
        super(0);
    }

    @Override
    public final VipApi invoke() {
        return (VipApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, VipApi.class, null, 2, null);
    }
}
