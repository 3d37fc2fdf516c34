/*
 * Supplies WalletRepository's lazy initializer. invoke fetches the WalletApi service from
 * RetrofitManager, and arity 0 marks it as a function without parameters.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.WalletApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WalletApiProvider extends Lambda<WalletApi> implements Function0<WalletApi> {
    public static final WalletApiProvider INSTANCE =
            new WalletApiProvider();

    WalletApiProvider() {
        super(0);
    }

    @Override
    public final WalletApi invoke() {
        return (WalletApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, WalletApi.class, null, 2, null);
    }
}
