/*
 * Sends a delete-favorite request for one content item and receives the result through its
 * ResponseCallback method, which passes it on to the listener field.
 */
package com.valvoza.shop.wxb.util;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.net.callback.ResponseCallback;
import com.valvoza.net.callback.ResponseListener;
import com.valvoza.net.request.ApiRequest;
import com.valvoza.net.request.DeleteFavoriteRequest;

import java.util.ArrayList;
import java.util.List;

public class  ContentDeleter implements ResponseCallback {

    private ResponseListener listener = new ResponseListener() {
        @Override
        public void onResult(ApiRequest request, boolean success, Object data) {

        }
    };

    @Override
    public void onResult(ApiRequest request, boolean success, Object data) {
        listener.onResult(request, success, data);
    }

    public void deleteContent(String resourceId, String resourceType){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content_id", resourceId);
        // resourceType must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any request is built.
        jsonObject.put("content_type", Integer.valueOf(resourceType));
        jsonObject.put("type", Integer.valueOf(1));
        List<JSONObject> list = new ArrayList();
        list.add(jsonObject);
        // Passing this makes the deleter the request's callback, so the outcome arrives in
        // onResult.
        DeleteFavoriteRequest deleteFavoriteRequest = new DeleteFavoriteRequest(this);
        // The request takes a list under del_list, here holding a single entry.
        deleteFavoriteRequest.addRequestParam("del_list", list);
        deleteFavoriteRequest.sendRequest();
    }
}
