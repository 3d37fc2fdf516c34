/*
 * Request for the task result path, which is appended to ApiConfig.baseUrl with no separator; the
 * callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class TaskResultRequest extends ApiRequest {

    public TaskResultRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.get.task.result/1.0.0", callback);
    }
}
