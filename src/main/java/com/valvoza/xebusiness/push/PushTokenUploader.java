/*
 * Reports this device's JPush registration ID to the server through PushApi.setDeviceToken with
 * type 1, subscribed under request code 1001. The ID is read from the global application context
 * at each upload, and the PushApi instance is built lazily on first use.
 */
package com.valvoza.xebusiness.push;

import cn.jpush.android.api.JPushInterface;

import com.valvoza.request.ApiView;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.xebusiness.push.api.PushApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PushTokenUploader extends BaseService {
    private final Lazy pushApi$delegate = LazyKt.lazy(PushApiFactory.INSTANCE);

    /**
     * Bit 2 of mask marks loadingMsg as omitted: mask 2 turns it into "", while mask 0 keeps the
     * passed value; apiView is always passed on.
     */
    public static /* synthetic */ void uploadDeviceToken$default(PushTokenUploader pushTokenUploader, ApiView apiView, String loadingMsg, int mask, Object obj) {
        if ((mask & 2) != 0) {
            loadingMsg = "";
        }
        pushTokenUploader.uploadDeviceToken(apiView, loadingMsg);
    }

    private final PushApi getPushApi() {
        Lazy lazy = this.pushApi$delegate;
        return (PushApi) lazy.getValue();
    }

    public final void uploadDeviceToken(ApiView apiView, String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        BaseService.toSubscribe$default(this, getPushApi().setDeviceToken(JPushInterface.getRegistrationID(ValvozaApplication.getGlobalContext()), 1), 1001, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
