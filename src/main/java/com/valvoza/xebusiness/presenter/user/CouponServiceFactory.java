/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * couponService field; each invoke builds a fresh CouponService.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.CouponService;

import kotlin.jvm.internal.Lambda;

final class CouponServiceFactory extends Lambda<CouponService> implements kotlin.jvm.functions.Function0<CouponService> {
   public static final CouponServiceFactory INSTANCE = new CouponServiceFactory();

   CouponServiceFactory() {
      super(0);
   }

   @Override
   public final CouponService invoke() {
      return new CouponService();
   }
}
