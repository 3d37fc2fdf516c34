/*
 * Supplies the function behind AudioTimerPresenter's lazy timer field by creating a new
 * CountDownTimerTool. The lazy wrapper calls it at most once, so the presenter keeps a single
 * tool.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class CountDownToolFactory extends Lambda<CountDownTimerTool> implements Function0<CountDownTimerTool> {
   public static final CountDownToolFactory INSTANCE;

   @Override
   public final CountDownTimerTool invoke() {
      return new CountDownTimerTool();
   }

   static {
      INSTANCE = new CountDownToolFactory();
   }

   CountDownToolFactory() {
      super(0);
   }
}
