/*
 * Request for the user asset path, which is appended to ApiConfig.baseUrl with no separator; the
 * callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class UserAssetRequest extends ApiRequest {

    public UserAssetRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.user.asset.get/1.0.0", callback);
    }

}
