/*
 * A stateless zero-argument function whose shared INSTANCE initializes UserPresenter's lazy
 * settingService field; each invoke builds a fresh SettingService.
 */
package com.valvoza.xebusiness.presenter.user;

import com.valvoza.xebusiness.user.SettingService;

import kotlin.jvm.internal.Lambda;

final class SettingServiceFactory extends Lambda<SettingService> implements kotlin.jvm.functions.Function0<SettingService> {
   public static final SettingServiceFactory INSTANCE = new SettingServiceFactory();

   SettingServiceFactory() {
      super(0);
   }

   @Override
   public final SettingService invoke() {
      return new SettingService();
   }
}
