/*
 * Runnable that AudioTimerPresenter posts when it pauses. At the countdown's deadline it pauses
 * the player if it is still playing and then resets the presenter, printing and swallowing any
 * exception so none reaches the handler.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

final class StopPlaybackTask implements Runnable {
   public static final StopPlaybackTask INSTANCE;

   @Override
   public final void run() {
      try {
         if (AudioMediaPlayer.isPlaying()) {
            AudioMediaPlayer.pause();
         }

         AudioTimerPresenter.INSTANCE.reset();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   static {
      INSTANCE = new StopPlaybackTask();
   }
}
