/*
 * Request for the task list path, which is appended to ApiConfig.baseUrl with no separator; the
 * callback goes to ApiRequest.
 */
package com.valvoza.net.request;

import com.valvoza.net.ApiConfig;
import com.valvoza.net.callback.ResponseCallback;

public class TaskListRequest extends ApiRequest {

    public TaskListRequest(ResponseCallback callback) {
        super(ApiConfig.baseUrl + "xe.get.task.list/1.0.0", callback);
    }
}
