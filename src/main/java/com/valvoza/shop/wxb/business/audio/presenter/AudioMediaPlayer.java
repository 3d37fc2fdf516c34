package com.valvoza.shop.wxb.business.audio.presenter;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * The audio player service. The screens ask it whether audio is playing and stop it (on sign-out);
 * playback itself comes with the audio screens.
 */
public class AudioMediaPlayer extends Service {

    private static MediaPlayer mediaPlayer;

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
