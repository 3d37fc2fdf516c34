package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.alibaba.fastjson.JSONObject;

import e.a.c_2;
import e.a.e_2;
import e.a.o;

/**
 * The code is sent as a single form field and the reply is left as untyped JSON.
 */
public interface RedeemApi {
    @e_2
    @o(a = "third/valvoza_request/xe.redeemcode.redeem/1.0.0")
    g_2<JSONObject> redeemCode(@c_2(a = "code") String code);
}
