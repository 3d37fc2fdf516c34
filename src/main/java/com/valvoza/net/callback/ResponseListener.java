/*
 * Same method shape as ResponseCallback but a separate type, so neither can stand in for the
 * other.
 */
package com.valvoza.net.callback;

import com.valvoza.net.request.ApiRequest;

public interface ResponseListener {
    void onResult(ApiRequest api, boolean isCache, Object t);
}
