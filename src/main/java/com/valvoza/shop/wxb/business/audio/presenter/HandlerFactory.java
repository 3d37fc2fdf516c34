/*
 * Supplies AudioTimerPresenter's lazy handler field with the application's shared mainHandler
 * instead of creating a new handler. Posting the stop task and removing it therefore both go
 * through that same handler.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.os.Handler;

import com.valvoza.common.app.ValvozaApplication;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class HandlerFactory extends Lambda<Handler> implements Function0<Handler> {
   public static final HandlerFactory INSTANCE;

   @Override
   public final Handler invoke() {
      return ValvozaApplication.mainHandler;
   }

   static {
      INSTANCE = new HandlerFactory();
   }

   HandlerFactory() {
      super(0);
   }
}
