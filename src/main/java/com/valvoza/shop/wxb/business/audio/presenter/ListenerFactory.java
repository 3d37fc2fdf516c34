/*
 * Builds the one listener that the presenter hands to its countdown tool; the presenter's lazy
 * field creates it once and reuses it. The listener keeps no callback of its own and reads the
 * presenter's current callback at each event, so while that callback is null, ticks and the finish
 * are dropped.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import com.valvoza.shop.wxb.business.audio.presenter.CountDownTimerTool.CountDownListener;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ListenerFactory extends Lambda<CountDownListener> implements Function0<CountDownListener> {
   public static final ListenerFactory INSTANCE;

   @Override
   public final CountDownListener invoke() {
      // forwards timer events to the callback currently set on the presenter
      return new CountDownListener() {
         @Override
         public void onTick(long millisUntilFinished) {
            CountDownListener callback = AudioTimerPresenter.INSTANCE.getCallback();
            if (callback != null) {
               callback.onTick(millisUntilFinished);
            }

         }

         @Override
         public void onFinish() {
            // Reset runs before the callback, so the callback sees state 1, zero steps and no
            // pending stop task.
            AudioTimerPresenter.INSTANCE.reset();
            CountDownListener callback = AudioTimerPresenter.INSTANCE.getCallback();
            if (callback != null) {
               callback.onFinish();
            }

         }
      };
   }

   static {
      INSTANCE = new ListenerFactory();
   }

   ListenerFactory() {
      super(0);
   }
}
