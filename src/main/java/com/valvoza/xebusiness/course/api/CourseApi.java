/*
 * Declares the Retrofit endpoints behind course pages: the shop page, goods detail and relations,
 * resource downloads, comments, more goods and product type. Every method but getProductType posts
 * a caller-built RequestBody as-is to a path under third/valvoza_request, whose last segment names
 * the endpoint's version. getProductType sends a form-encoded product_id instead. Each call
 * returns an RxJava Observable, so nothing is sent until it is subscribed.
 */
package com.valvoza.xebusiness.course.api;

import io.reactivex.Observable;

import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.course.BagListResponse;
import com.valvoza.xebusiness.model.bean.course.CgResponse;
import com.valvoza.xebusiness.model.bean.course.CommentListResponse;
import com.valvoza.xebusiness.model.bean.course.CommentSrResponse;
import com.valvoza.xebusiness.model.bean.course.DetailResponse;
import com.valvoza.xebusiness.model.bean.course.DownloadListResponse;
import com.valvoza.xebusiness.model.bean.course.MpResponse;
import com.valvoza.xebusiness.model.bean.course.ProductTypeResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseApi {
    @POST("third/valvoza_request/xe.shop.page.get/1.0.0")
    Observable<MpResponse> getShopPage(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.detail.get/2.0.0")
    Observable<DetailResponse> getGoodsDetail(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.relation.all.get/1.0.0")
    Observable<BagListResponse> getGoodsRelationAll(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.relation.get/1.0.1")
    Observable<BagListResponse> getGoodsRelation(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.resource.content.download/1.0.0")
    Observable<DownloadListResponse> getResourceDownloads(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.comments.get/1.0.0")
    Observable<CommentListResponse> getGoodsComments(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.comments.like.add/1.0.0")
    Observable<BaseResponse> likeComment(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.comments.add/1.0.0")
    Observable<CommentSrResponse> addComment(@Body RequestBody requestBody);

    /**
     * Posts to the very same path as addComment, so a reply differs only in the fields the caller
     * puts in the body.
     */
    @POST("third/valvoza_request/xe.goods.comments.add/1.0.0")
    Observable<CommentSrResponse> addCommentReply(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.comments.del/1.0.0")
    Observable<BaseResponse> deleteComment(@Body RequestBody requestBody);

    @POST("third/valvoza_request/xe.goods.more.get/1.0.0")
    Observable<CgResponse> getGoodsMore(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("third/valvoza_request/xe.get.product_type/1.0.0")
    Observable<ProductTypeResponse> getProductType(@Field("product_id") String productId);
}
