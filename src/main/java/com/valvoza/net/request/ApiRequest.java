package com.valvoza.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.entitys.NetworkStateResult;
import com.valvoza.net.callback.ResponseCallback;
import com.valvoza.net.thread.AsyncExecutor;
import com.valvoza.network.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request of the legacy layer: its params go as the "data" of a JSON body with the common fields,
 * on the thread pool; the reply's JSON reaches the callback on the main thread, or, when the back
 * end can't be reached, a failure with the network error code.
 */
public class ApiRequest {

    private static final OkHttpClient client = new OkHttpClient();

    private final String url;

    private final ResponseCallback callback;

    private final JSONObject params = new JSONObject();

    public ApiRequest(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void addRequestParam(String key, Object value) {
        params.put(key, value);
    }

    public void sendRequest() {
        JSONObject body = RetrofitManager.INSTANCE.buildCommonJson();
        body.put("data", params);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .build();
        AsyncExecutor.runInBackground(() -> {
            JSONObject result;
            boolean status;
            try (Response response = client.newCall(request).execute()) {
                result = JSON.parseObject(response.body().string());
                status = true;
            } catch (Exception e) {
                result = new JSONObject();
                result.put("code", NetworkStateResult.ERROR_NETWORK);
                result.put("msg", String.valueOf(e.getMessage()));
                status = false;
            }
            JSONObject data = result;
            boolean ok = status;
            AsyncExecutor.runOnMainThread(() -> callback.onResult(this, ok, data));
        });
    }
}
