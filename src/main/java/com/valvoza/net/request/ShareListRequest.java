/*
 * Request for the share list path, which is appended to ApiConfig.baseUrl with no separator; the
 * callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class ShareListRequest extends ApiRequest {

    public ShareListRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.get.share.list/1.0.0", callback);
    }
}
