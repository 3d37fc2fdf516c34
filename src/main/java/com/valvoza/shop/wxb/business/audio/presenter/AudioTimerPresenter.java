/*
 * Runs one app-wide sleep timer for audio playback. A lazily built CountDownTimerTool counts down
 * a chosen number of minutes, and one shared listener forwards its ticks and its finish to
 * whatever callback is stored at that moment. All state is static. Pausing stops the tool but
 * posts StopPlaybackTask on the handler for the time left, so the deadline keeps running; resume
 * restarts the tool with what remains, while reset and finish cancel that pending task.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.os.Handler;

import com.valvoza.shop.wxb.business.audio.presenter.CountDownTimerTool.CountDownListener;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AudioTimerPresenter {
   static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioTimerPresenter.class), "mHandler", "getMHandler()Landroid/os/Handler;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioTimerPresenter.class), "mCountDownTimerTool", "getMCountDownTimerTool()Lcom/valvoza/shop/wxb/business/audio/presenter/CountDownTimerTool;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioTimerPresenter.class), "countDownCallBack", "getCountDownCallBack()Lcom/valvoza/shop/wxb/business/audio/presenter/CountDownTimerTool$CountDownCallBack;"))};
   private static final Lazy handlerLazy = LazyKt.lazy(HandlerFactory.INSTANCE);
   private static int skipStep;
   private static final Lazy timerToolLazy = LazyKt.lazy(CountDownToolFactory.INSTANCE);
   private static CountDownListener callback;
   private static int seekStep;
   private static int currentMode;
   private static final Lazy callbackLazy;
   /**
    * Milliseconds left on the tool when pause ran; resume subtracts the wall time since
    * startTimeMillis from it.
    */
   private static long remainingMillis;
   /**
    * Wall-clock time of the last pause, not of the countdown's start.
    */
   private static long startTimeMillis;
   private static final Runnable stopRunnable;
   /**
    * 1 at class load and after reset, 2 from startCountDown on, 3 after finish; pause and resume
    * act only in state 2.
    */
   private static int state;
   private static boolean finished;
   public static final AudioTimerPresenter INSTANCE;

   public final int getState() {
      return state;
   }

   public final void startCountDown(int mode, CountDownListener callback) {
      // Steps are set from the minute count first; a mode other than 10, 20, 30 or 60 keeps the
      // previous steps.
      this.setStepsForMinutes(mode);
      // Stored before the tool starts, so the shared listener forwards the very first tick to this
      // callback.
      AudioTimerPresenter.callback = callback;
      state = 2;
      currentMode = mode;
      // mask 4 leaves the last argument at its default
      CountDownTimerTool.startWithMinutes$default(this.getCountDownTimerTool(), mode, this.getCountDownCallback(), 0L, 4, null);
      // Drops any stop task an earlier pause posted, which would otherwise reset this new
      // countdown when it fired.
      this.cancelStopTask();
   }

   public final void setCallback(CountDownListener callback) {
      AudioTimerPresenter.callback = callback;
   }

   public final void setFinished(boolean flag) {
      finished = flag;
   }

   public final int getSeekStep() {
      return seekStep;
   }

   public final int getSkipStep() {
      return skipStep;
   }

   public final CountDownListener getCallback() {
      return callback;
   }

   public final void finish() {
      seekStep = 1;
      skipStep = 1;
      state = 3;
      // stops the running timer and drops its listener
      this.getCountDownTimerTool().release(false);
      this.cancelStopTask();
   }

   public final void reset() {
      seekStep = 0;
      skipStep = 0;
      state = 1;
      this.getCountDownTimerTool().release(false);
      this.cancelStopTask();
   }

   public final void resume() {
      // Does nothing unless a countdown was started and is currently stopped by pause.
      if (2 == state && !this.getCountDownTimerTool().isRunning()) {
         // Time kept running during the pause: with 300000 ms left at pause and 60000 ms passed
         // since, the tool restarts at 240000 ms.
         long resettingMillis = remainingMillis - (System.currentTimeMillis() - startTimeMillis);
         // Under a second left, or more than the tool last reported, ends the timer through reset
         // instead of restarting it.
         if (resettingMillis > 1000 && resettingMillis <= this.getCountDownTimerTool().getMillisUntilFinished()) {
            CountDownTimerTool.start$default(this.getCountDownTimerTool(), resettingMillis, this.getCountDownCallback(), 0L, 4, null);
         } else {
            this.reset();
         }

         // The posted stop is no longer needed, because the restarted tool now holds the deadline
         // or reset has already run.
         this.cancelStopTask();
      }

   }

   public final void pause() {
      if (2 == state && this.getCountDownTimerTool().isRunning()) {
         this.getCountDownTimerTool().release(true);
         // Both values are taken after the tool stops, so resume can measure how long the pause
         // lasted.
         startTimeMillis = System.currentTimeMillis();
         remainingMillis = this.getCountDownTimerTool().getMillisUntilFinished();
         this.cancelStopTask();
         if (remainingMillis > 0L) {
            // The stop task fires at the original deadline even if resume is never called, pausing
            // the player and resetting the presenter.
            this.getHandler().postDelayed(stopRunnable, remainingMillis);
         }
      }

   }

   public final void clearCallback() {
      callback = null;
   }

   public final String getFormattedTime() {
      return this.formatTime(this.getCountDownTimerTool().getMillisUntilFinished());
   }

   private final String formatTime(long millis) {
      String formatted = "";
      // Negative input gives the empty string.
      if (millis >= 0L) {
         long minutes = millis / 60000;
         long seconds;
         if (minutes <= 0) {
            seconds = millis / 1000;
         } else {
            // Remainder after whole minutes: 125000 ms gives 2 minutes and 125000 % 120000 / 1000
            // = 5 seconds, shown as 02:05; under a minute, 45000 ms gives 00:45.
            seconds = millis % (60 * minutes * 1000) / 1000;
         }

         Object[] args = new Object[]{this.padTwoDigits(minutes), this.padTwoDigits(seconds)};
         formatted = String.format("%s:%s", Arrays.copyOf(args, args.length));
      }
      return formatted;
   }

   private final void setStepsForMinutes(int minutes) {
      switch(minutes) {
      case 10:
         seekStep = 2;
         skipStep = 2;
         break;
      case 20:
         seekStep = 3;
         skipStep = 2;
         break;
      case 30:
         seekStep = 4;
         skipStep = 2;
         break;
      case 60:
         seekStep = 5;
         skipStep = 3;
      }

   }

   private final String padTwoDigits(long number) {
      // Pads only single digits; 123 minutes stays three digits wide.
      return number < 10 ? "0" + number : String.valueOf(number);
   }

   private final Handler getHandler() {
      return (Handler)handlerLazy.getValue();
   }

   private final CountDownTimerTool getCountDownTimerTool() {
      return (CountDownTimerTool)timerToolLazy.getValue();
   }

   private final CountDownListener getCountDownCallback() {
      return (CountDownListener)callbackLazy.getValue();
   }

   private final void cancelStopTask() {
      this.getHandler().removeCallbacks(stopRunnable);
   }

   private AudioTimerPresenter() {
   }

   static {
      INSTANCE = new AudioTimerPresenter();
      // Stays -1 until a countdown is started.
      currentMode = -1;
      state = 1;
      // Built on first use and then shared by every start and resume.
      callbackLazy = LazyKt.lazy(ListenerFactory.INSTANCE);
      stopRunnable = StopPlaybackTask.INSTANCE;
   }
}
