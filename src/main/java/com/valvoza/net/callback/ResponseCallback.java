/*
 * Single-method callback that receives the request, an isCache flag and the untyped result.
 */
package com.valvoza.net.callback;

import com.valvoza.net.request.ApiRequest;

public interface ResponseCallback {
    void onResult(ApiRequest api, boolean isCache, Object t);
}
