package com.valvoza.xebusiness.user;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.coursemanagement.api.CouponApi;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：卡券相关
 */
public final class CouponService extends BaseService {


    /**
     * Created on first use, so no Retrofit service exists until a coupon call is made.
     */
    private final Lazy<CouponApi> couponApiLazy = LazyKt.lazy(CouponApiFactory.INSTANCE);
    private CouponApi getMCouponApi() {
        return couponApiLazy.getValue();
    }

    /**
     * Request codes in the 6015 to 6019 range tag each result in the callback; they must stay
     * distinct from other services' codes that share one ApiView.
     */
    public final static int LOAD_GET_UNREAD_COUPON_COUNT = 6018;
    public final static int LOAD_GET_MY_COUPON = 6015;
    public final static int LOAD_GET_COUPON_BY_RESOURCE_ID = 6016;
    public final static int LOAD_GET_RESBYCOUPON = 6017;
    public final static int LOAD_GRANT_COUPON = 6019;

    /**
     * 获取卡卷数量
     * @param loadingMsg 加载提示信息
     * @param baseViewDataCallback 回调
     */
    public void loadUnreadCouponCount(ApiView baseViewDataCallback, String loadingMsg){

        // This endpoint takes no parameters, but still gets an empty map so buildRequestBody can
        // produce the common request body.
        Map<String, Object> params = new HashMap<>();
        toSubscribe(getMCouponApi().getUnreadCouponCount(buildRequestBody(params)),  LOAD_GET_UNREAD_COUPON_COUNT, loadingMsg, baseViewDataCallback);
    }

    /**
     * 获取资源绑定的卡券
     * @param resourceId 资源ID
     * @param price 价格
     * @param loadingMsg 加载提示信息
     * @param baseViewDataCallback 回调
     */
    public void loadCouponsByResource(String resourceId, int price, ApiView baseViewDataCallback, String loadingMsg){
        // Resource id and price go to the API as separate arguments rather than a built body.
        toSubscribe(getMCouponApi().getCouponByResource(resourceId,price),  LOAD_GET_COUPON_BY_RESOURCE_ID, loadingMsg, baseViewDataCallback);
    }

    /**
     * 获取自己的卡券列表
     * @param type 类型
     * @param loadingMsg 加载提示信息
     * @param baseViewDataCallback 回调
     */

    public void loadCouponsByType(String type, ApiView baseViewDataCallback, String loadingMsg){
        toSubscribe(getMCouponApi().getMyCoupon(type),  LOAD_GET_MY_COUPON, loadingMsg, baseViewDataCallback);
    }

    /**
     * 获取已选中的优惠券
     * @param loadingMsg 加载提示信息
     * @param baseViewDataCallback 回调
     */

    public void grantCoupons(ApiView baseViewDataCallback, String loadingMsg){
        // The result is tagged LOAD_GRANT_COUPON; callers must match on that code.
        Map<String, Object> params = new HashMap<>();
        toSubscribe(getMCouponApi().grantCoupon(buildRequestBody(params)),  LOAD_GRANT_COUPON, loadingMsg, baseViewDataCallback);
    }

    /**
     * 获取已领取的卡券供详情使用
     * @param loadingMsg 加载提示信息
     * @param baseViewDataCallback 回调
     */

    public void loadCouponById(String couponId, ApiView baseViewDataCallback, String loadingMsg){
         // The result is tagged LOAD_GET_RESBYCOUPON, the code for resources by coupon.
         toSubscribe(getMCouponApi().getResByCoupon(couponId),  LOAD_GET_RESBYCOUPON, loadingMsg, baseViewDataCallback);
    }


}
