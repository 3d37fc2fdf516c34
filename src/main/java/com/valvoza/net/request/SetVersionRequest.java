package com.valvoza.net.request;

import com.valvoza.net.callback.ResponseCallback;

public class SetVersionRequest extends ApiRequest {

    /**
     * The str argument is used as the base URL, so it must end with a slash.
     */
    public SetVersionRequest(String str, ResponseCallback callback) {
        super(str + "xe.set.version/1.0.0", callback);
    }
}
