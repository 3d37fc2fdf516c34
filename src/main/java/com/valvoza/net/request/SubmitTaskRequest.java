/*
 * Request for the task submission path, which is appended to ApiConfig.baseUrl with no separator;
 * the callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class SubmitTaskRequest extends ApiRequest {

    public SubmitTaskRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.submit.task/1.0.0", callback);
    }
}
