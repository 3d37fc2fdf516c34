/*
 * Reports which coupon the user picked and its position in the list.
 */
package com.valvoza.shop.wxb.callback;

import com.valvoza.xebusiness.model.bean.user.coupon.CouponInfo;

public interface CouponListener {
    void onCouponSelected(CouponInfo couponInfo, int position);
}
