package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.BoughtRecord;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionData;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.QueryLearnedRecord;

import e.a.a_2;
import e.a.c_2;
import e.a.e_2;
import e.a.o;

import okhttp3.RequestBody;

/**
 * 个人中心课程管理API
 */
public interface CourseRecordApi {

    /**
     * The favorites calls share one pattern: the caller supplies a prebuilt body, so these
     * signatures fix no field names.
     */
    @o(a = "third/valvoza_request/xe.user.favorites.get/1.0.0")
    g_2<CollectionData> getFavorites(@a_2 RequestBody body);

    @o(a = "third/valvoza_request/xe.user.favorites.del/1.0.0")
    g_2<BaseResponse> deleteFavorite(@a_2 RequestBody body);

    @o(a = "third/valvoza_request/xe.user.favorites.add/1.0.0")
    g_2<BaseResponse> addFavorite(@a_2 RequestBody body);

    /**
     * The learning-records get and pull paths use version 1.0.1, unlike the push path at 1.0.0;
     * keep each version as written.
     */
    @o(a = "third/valvoza_request/xe.user.learning.records.get/1.0.1")
    g_2<JSONObject> getLearningRecords(@a_2 RequestBody body);

    @o(a = "third/valvoza_request/xe.user.learning.records.pull/1.0.1")
    g_2<QueryLearnedRecord> pullLearningRecords(@a_2 RequestBody body);

    @o(a = "third/valvoza_request/xe.user.learning.records.push/1.0.0")
    g_2<BaseResponse> pushLearningRecords(@a_2 RequestBody body);

    /**
     * The asset path here is the same one WalletApi.getBalance posts to, but with different fields
     * and result type.
     */
    @e_2
    @o(a = "third/valvoza_request/xe.user.asset.get/1.0.0")
    g_2<BoughtRecord> getBoughtAssets(@c_2(a = "asset_type") String assetType, @c_2(a = "is_flow") int isFlow, @c_2(a = "flow_type") int flowType, @c_2(a = "page_index") int pageIndex, @c_2(a = "page_size") int pageSize);

}
