/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * vipService field; each invoke returns a new VipRepository.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.VipRepository;

import kotlin.jvm.internal.Lambda;

final class VipServiceFactory extends Lambda<VipRepository> implements kotlin.jvm.functions.Function0<VipRepository> {
   public static final VipServiceFactory INSTANCE = new VipServiceFactory();

   VipServiceFactory() {
      super(0);
   }

   @Override
   public final VipRepository invoke() {
      return new VipRepository();
   }
}
