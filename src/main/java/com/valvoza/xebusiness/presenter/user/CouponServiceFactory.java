package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.CouponService;

import d.c.b.h;

/**
 * Lazy factory of arity 0; each call creates a new CouponService.
 */
final class CouponServiceFactory extends h implements d.c.a.a_2<CouponService> {
   public static final CouponServiceFactory INSTANCE = new CouponServiceFactory();

   CouponServiceFactory() {
      super(0);
   }

   @Override
   public final CouponService invoke() {
      return new CouponService();
   }
}
