package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.SettingService;

import d.c.b.h;

/**
 * Lazy factory of arity 0; each invoke returns a new SettingService.
 */
final class SettingServiceFactory extends h implements d.c.a.a_2<SettingService> {
   public static final SettingServiceFactory INSTANCE = new SettingServiceFactory();

   SettingServiceFactory() {
      super(0);
   }

   @Override
   public final SettingService invoke() {
      return new SettingService();
   }
}
