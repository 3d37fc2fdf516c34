/*
 * Asks the server about a given version name through VersionApi.checkVersion, subscribed by
 * BaseService under request code 1000. The VersionApi instance is created lazily on the first
 * call.
 */
package com.valvoza.xebusiness.push;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.push.api.VersionApi;
import com.valvoza.xebusiness.service.BaseService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class VersionChecker extends BaseService {
    private final Lazy versionApi$delegate = LazyKt.lazy(VersionApiFactory.INSTANCE);

    public static /* synthetic */ void checkVersion$default(VersionChecker versionChecker, String versionName, ApiView apiView, String loadingMsg, int mask, Object obj) {
        // Mask bit 4 stands for loadingMsg, the third argument: mask 4 gives "", and any mask
        // without that bit keeps the caller's message.
        if ((mask & 4) != 0) {
            loadingMsg = "";
        }
        versionChecker.checkVersion(versionName, apiView, loadingMsg);
    }

    private final VersionApi getVersionApi() {
        Lazy lazy = this.versionApi$delegate;
        return (VersionApi) lazy.getValue();
    }

    public final void checkVersion(String versionName, ApiView apiView, String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(versionName, "versionName");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        // The type field is fixed at "1" here; only the version name varies between calls.
        BaseService.toSubscribe$default(this, getVersionApi().checkVersion("1", versionName), 1000, loadingMsg, apiView, null, null, null, null, null, null, 1008, null);
    }
}
