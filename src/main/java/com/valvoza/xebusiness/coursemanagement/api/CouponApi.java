/*
 * Declares Retrofit endpoints for coupon data, each returning an RxJava Observable of the parsed
 * reply. The form-encoded calls take plain parameters. grantCoupon and getUnreadCouponCount
 * instead take a prebuilt RequestBody, whose content and media type the caller sets.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.coupon.GetCouponByResResult;
import com.valvoza.xebusiness.model.bean.user.coupon.GetMyCouponResult;
import com.valvoza.xebusiness.model.bean.user.coupon.GetResByCouponResult;
import com.valvoza.xebusiness.model.bean.user.coupon.GetUnreadCouponCountResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface CouponApi {
    /**
     * The value is sent as the form field type. A null argument is left out of the form rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.user.coupon.get/1.0.0")
    Observable<GetMyCouponResult> getMyCoupon(@Field("type") String type);

    @FormUrlEncoded
    @POST("third/valvoza_request/xe.coupon.info/1.0.0")
    Observable<GetResByCouponResult> getResByCoupon(@Field("coupon_id") String couponId);

    @POST("third/valvoza_request/xe.user.coupon.grant/1.0.0")
    Observable<BaseResponse> grantCoupon(@Body RequestBody body);

    /**
     * price is an int and goes into the form as decimal text, so 990 is sent as price=990 beside
     * resource_id.
     */
    @FormUrlEncoded
    @POST("third/valvoza_request/xe.goods.coupon.get/1.0.0")
    Observable<GetCouponByResResult> getCouponByResource(@Field("resource_id") String resourceId,
                                                  @Field("price") int price);

    /**
     * Only the path separates this from grantCoupon; the caller decides what the body holds.
     */
    @POST("third/valvoza_request/xe.user.coupon.unread/1.0.0")
    Observable<GetUnreadCouponCountResult> getUnreadCouponCount(@Body RequestBody body);
}
