/*
 * Request for the asset withdrawal path, which is appended to ApiConfig.baseUrl with no separator;
 * the callback is passed on to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class WithdrawAssetRequest extends ApiRequest {

    public WithdrawAssetRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.user.asset.withdraw/1.0.0", callback);
    }

}
