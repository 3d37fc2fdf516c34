package com.valvoza.net.request;

import com.valvoza.net.callback.ResponseCallback;

public class SetVersionRequest extends ApiRequest {

    /**
     * The base URL must end with a slash.
     */
    public SetVersionRequest(String baseUrl, ResponseCallback callback) {
        super(baseUrl + "xe.set.version/1.0.0", callback);
    }
}
