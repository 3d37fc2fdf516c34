package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.RedeemCodeService;

import d.c.b.h;

/**
 * Lazy factory of arity 0; every invoke makes a fresh RedeemCodeService.
 */
final class RedeemCodeServiceFactory extends h implements d.c.a.a_2<RedeemCodeService> {
   public static final RedeemCodeServiceFactory INSTANCE = new RedeemCodeServiceFactory();

   RedeemCodeServiceFactory() {
      super(0);
   }

   @Override
   public final RedeemCodeService invoke() {
      return new RedeemCodeService();
   }
}
