package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.VipRepository;

import d.c.b.h;

/**
 * Lazy factory of arity 0 building a new VipRepository.
 */
final class VipServiceFactory extends h implements d.c.a.a_2<VipRepository> {
   public static final VipServiceFactory INSTANCE = new VipServiceFactory();

   VipServiceFactory() {
      super(0);
   }

   @Override
   public final VipRepository invoke() {
      return new VipRepository();
   }
}
