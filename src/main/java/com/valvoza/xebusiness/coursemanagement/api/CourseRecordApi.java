/*
 * Declares Retrofit endpoints for a user's favorites, learning records and bought assets. Every
 * call except getBoughtAssets takes a RequestBody that the caller assembles. getBoughtAssets sends
 * form fields.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.BoughtRecord;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionData;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.QueryLearnedRecord;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * 个人中心课程管理API
 */
public interface CourseRecordApi {

    @POST("third/valvoza_request/xe.user.favorites.get/1.0.0")
    Observable<CollectionData> getFavorites(@Body RequestBody body);

    @POST("third/valvoza_request/xe.user.favorites.del/1.0.0")
    Observable<BaseResponse> deleteFavorite(@Body RequestBody body);

    @POST("third/valvoza_request/xe.user.favorites.add/1.0.0")
    Observable<BaseResponse> addFavorite(@Body RequestBody body);

    /**
     * The reply comes back as a raw fastjson JSONObject rather than a bean, so callers read it by
     * key. This path and pull use version 1.0.1.
     */
    @POST("third/valvoza_request/xe.user.learning.records.get/1.0.1")
    Observable<JSONObject> getLearningRecords(@Body RequestBody body);

    @POST("third/valvoza_request/xe.user.learning.records.pull/1.0.1")
    Observable<QueryLearnedRecord> pullLearningRecords(@Body RequestBody body);

    /**
     * Push stays on version 1.0.0 while get and pull use 1.0.1, so changing one path does not move
     * the others.
     */
    @POST("third/valvoza_request/xe.user.learning.records.push/1.0.0")
    Observable<BaseResponse> pushLearningRecords(@Body RequestBody body);

    /**
     * Five form fields go out, with the ints as decimal text. For example, page_index 1 and
     * page_size 20 become page_index=1 and page_size=20. WalletApi.getBalance posts different
     * fields to the same xe.user.asset.get path.
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.user.asset.get/1.0.0")
    Observable<BoughtRecord> getBoughtAssets(@Field("asset_type") String assetType, @Field("is_flow") int isFlow, @Field("flow_type") int flowType, @Field("page_index") int pageIndex, @Field("page_size") int pageSize);

}
