/*
 * Retrofit interface for shop search. Both calls post a caller-built request body, one to the
 * first search endpoint and one to the "more" endpoint, and each maps to its own response type.
 */
package com.valvoza.xebusiness.search.api;

import io.reactivex.Observable;

import com.valvoza.xebusiness.model.bean.search.SearchMoreResponse;
import com.valvoza.xebusiness.model.bean.search.SearchResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface SearchApi {
    /**
     * 搜索操作
     */
    @POST("third/valvoza_request/xe.shop.search/1.0.0")
    Observable<SearchResponse> searchShops(@Body RequestBody body);

    /**
     * 搜索更多
     */
    @POST("third/valvoza_request/xe.shop.search.more/1.0.0")
    Observable<SearchMoreResponse> searchShopsMore(@Body RequestBody body);

}
