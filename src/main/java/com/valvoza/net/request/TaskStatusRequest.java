/*
 * Request for the task status path, which is appended to ApiConfig.baseUrl with no separator; the
 * callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class TaskStatusRequest extends ApiRequest {

    public TaskStatusRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.get.task.status/1.0.0", callback);
    }
}
