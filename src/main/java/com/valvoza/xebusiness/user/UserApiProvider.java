package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.coursemanagement.api.LoginApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the LoginApi service from RetrofitManager. It is used only as the lazy initializer in
 * UserRepository, which calls it once.
 */
final class UserApiProvider extends Lambda<LoginApi> implements Function0<LoginApi> {
    public static final UserApiProvider INSTANCE =
            new UserApiProvider();

    UserApiProvider() {
        super(0);
    }

    @Override
    public final LoginApi invoke() {
        // Mask 2 makes the second service argument take its default.
        return (LoginApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, LoginApi.class, null, 2, null);
    }
}
