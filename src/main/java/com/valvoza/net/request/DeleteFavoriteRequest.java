/*
 * Request for the favorites-delete path, which is appended to ApiConfig.baseUrl with no separator;
 * the callback is passed on to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class DeleteFavoriteRequest extends ApiRequest {

    public DeleteFavoriteRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.user.favorites.del/1.0.0", callback);
    }
}
