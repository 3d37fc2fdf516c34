/*
 * Fetches super-VIP information and purchase options through a VipApi that VipApiProvider creates
 * on first use. Each fetch sends a body built from an empty map and passes the request to
 * toSubscribe$default with its own code and the default parser. The two static $default helpers
 * let callers leave out the loading message, which is then replaced by an empty string before the
 * real method runs.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.coursemanagement.api.VipApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VipRepository extends BaseService {

    /**
     * LazyKt.lazy with no mode argument synchronizes the first creation, so concurrent first calls
     * still share a single VipApi.
     */
    private final Lazy mVipApi$delegate =
            LazyKt.lazy(VipApiProvider.INSTANCE);

    private VipApi getMVipApi() {
        Lazy delegate = mVipApi$delegate;
        return (VipApi) delegate.getValue();
    }

    public final void fetchVipInfo(
            ApiView baseViewDataCallback,
            String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        // The request needs no parameters, so the body comes from an empty HashMap.
        toSubscribe$default(this
                , getMVipApi().getSuperVipInfo(buildRequestBody(new HashMap<>()))
                , 6024
                , loadingMsg
                , baseViewDataCallback
                , null
                , null
                , null
                , null
                , null
                , null
                , 1008, null);
    }

    /**
     * Only bit 2 of mask is read, and it stands for loadingMsg. callback is forwarded as given, so
     * with mask 2 this calls fetchVipInfo(callback, "").
     */
    public static void fetchVipInfo$default(
            VipRepository repository,
            ApiView callback,
            String loadingMsg,
            int mask,
            Object handler) {
        if ((mask & 2) != 0) {
            loadingMsg = "";
        }

        repository.fetchVipInfo(callback, loadingMsg);
    }

    public final void fetchVipList(
            ApiView baseViewDataCallback,
            String loadingMsg) {
        Intrinsics.checkParameterIsNotNull(baseViewDataCallback, "baseViewDataCallback");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");

        toSubscribe$default(this
                , getMVipApi().getSuperVipBuyInfo(buildRequestBody(new HashMap<>()))
                , 6025
                , loadingMsg
                , baseViewDataCallback
                , null
                , null
                , null
                , null
                , null
                , null
                , 1008, null);
    }


    /**
     * Same rule as fetchVipInfo$default: bit 2 replaces loadingMsg, and no other bit is read.
     */
    public static void fetchVipList$default(VipRepository repository,
                                            ApiView callback,
                                            String loadingMsg, int mask, Object handler) {
        if ((mask & 2) != 0) {
            loadingMsg = "";
        }

        repository.fetchVipList(callback, loadingMsg);
    }
}
