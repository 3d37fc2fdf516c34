package com.valvoza.xebusiness.user;

import com.valvoza.network.RetrofitManager;
import com.valvoza.xebusiness.service.user.api.UserApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the UserApi service from RetrofitManager. It is used only as the lazy initializer in
 * UserRepository, which calls it once.
 */
final class UserApiProvider extends Lambda implements Function0<UserApi> {
    public static final UserApiProvider INSTANCE =
            new UserApiProvider();

    UserApiProvider() {
        super(0);
    }

    @Override
    public final UserApi invoke() {
        // Mask 2 makes the second service argument take its default.
        return (UserApi) RetrofitManager.getService$default(RetrofitManager.INSTANCE, UserApi.class, null, 2, null);
    }
}
