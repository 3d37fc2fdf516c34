package com.valvoza.shop.wxb.business.audio.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The audio notification's play/pause button ("example.music.STATUS_BAR_ACTIONS" with extra
 * "extra" = "play_pause"): pauses the audio playing, or plays the current one.
 */
public class StatusBarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("play_pause".equals(intent.getStringExtra("extra"))) {
            if (AudioMediaPlayer.isPlaying()) {
                AudioMediaPlayer.pause();
            } else {
                AudioMediaPlayer.play();
            }
        }
    }
}
