package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipBuyInfoResult;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipInfoResult;

import e.a.a_2;
import e.a.o;

import okhttp3.RequestBody;

/**
 * Both calls take a raw body and differ only in path and result type.
 */
public interface VipApi {
    /**
     * Fetches the super VIP info for the body the caller builds.
     */
    @o(a = "third/valvoza_request/xe.user.svip.info.get/1.0.0")
    g_2<SuperVipInfoResult> getSuperVipInfo(@a_2 RequestBody body);

    @o(a = "third/valvoza_request/xe.user.svip.pay.info.get/1.0.0")
    g_2<SuperVipBuyInfoResult> getSuperVipBuyInfo(@a_2 RequestBody body);
}
