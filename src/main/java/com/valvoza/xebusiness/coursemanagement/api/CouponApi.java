package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.coupon.GetCouponByResResult;
import com.valvoza.xebusiness.model.bean.user.coupon.GetMyCouponResult;
import com.valvoza.xebusiness.model.bean.user.coupon.GetResByCouponResult;
import com.valvoza.xebusiness.model.bean.user.coupon.GetUnreadCouponCountResult;

import e.a.a_2;
import e.a.c_2;
import e.a.e_2;
import e.a.o;

import okhttp3.RequestBody;

/**
 * Each method posts to the relative path in its annotation; form-field methods carry the extra
 * annotation, while raw-body methods send the caller's RequestBody as is.
 */
public interface CouponApi {
    @e_2
    @o(a = "third/valvoza_request/xe.user.coupon.get/1.0.0")
    g_2<GetMyCouponResult> getMyCoupon(@c_2(a = "type") String type);

    /**
     * The coupon id goes as a form field named coupon_id, so the name in the annotation must match
     * the server key exactly.
     */
    @e_2
    @o(a = "third/valvoza_request/xe.coupon.info/1.0.0")
    g_2<GetResByCouponResult> getResByCoupon(@c_2(a = "coupon_id") String couponId);

    /**
     * No form annotation here, so the caller builds and encodes the whole body.
     */
    @o(a = "third/valvoza_request/xe.user.coupon.grant/1.0.0")
    g_2<BaseResponse> grantCoupon(@a_2 RequestBody body);

    /**
     * The price is sent as an int form field alongside the resource id.
     */
    @e_2
    @o(a = "third/valvoza_request/xe.goods.coupon.get/1.0.0")
    g_2<GetCouponByResResult> getCouponByResource(@c_2(a = "resource_id") String resourceId,
                                                  @c_2(a = "price") int price);

    @o(a = "third/valvoza_request/xe.user.coupon.unread/1.0.0")
    g_2<GetUnreadCouponCountResult> getUnreadCouponCount(@a_2 RequestBody body);
}
