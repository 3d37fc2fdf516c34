/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * redeemCodeService field; each invoke returns a new RedeemCodeService.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.RedeemCodeService;

import kotlin.jvm.internal.Lambda;

final class RedeemCodeServiceFactory extends Lambda<RedeemCodeService> implements kotlin.jvm.functions.Function0<RedeemCodeService> {
   public static final RedeemCodeServiceFactory INSTANCE = new RedeemCodeServiceFactory();

   RedeemCodeServiceFactory() {
      super(0);
   }

   @Override
   public final RedeemCodeService invoke() {
      return new RedeemCodeService();
   }
}
