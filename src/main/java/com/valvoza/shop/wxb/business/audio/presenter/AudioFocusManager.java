package com.valvoza.shop.wxb.business.audio.presenter;

import android.content.Context;
import android.media.AudioManager;

/**
 * Pauses, ducks or resumes AudioMediaPlayer as the system grants or takes away audio focus.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * 音频焦点管理
     */
    private AudioManager audioManager;
    /**
     * True only after a transient loss paused playback; gaining focus resumes only in that case.
     */
    private boolean pausedForFocusLoss;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 是否能够暂停活恢复播放
     */
    private boolean canAdjustPlayback() {
        return !AudioMediaPlayer.isStop() || AudioMediaPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        if (!AudioMediaPlayer.isStop() && AudioMediaPlayer.isPlaying()) {
            AudioMediaPlayer.pause();
        }
    }

    /**
     * 请求系统音频焦点
     *
     * @return {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED}
     */
    public boolean requestFocus() {
        // Uses the pre-API-26 requestAudioFocus form for the music stream and asks for long-term
        // focus.
        int focusRequest = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 放弃系统音频焦点
     */
    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    /**
     * 系统音频改变状态回调 {@link AudioManager#AUDIOFOCUS_GAIN}
     *
     * @param focusState AUDIOFOCUS_GAIN（获取到焦点）、AUDIOFOCUS_GAIN_TRANSIENT（短暂获取到焦点）
     *                   AUDIOFOCUS_LOSS（焦点丢失）、AUDIOFOCUS_LOSS_TRANSIENT（短暂丢失音频焦点）
     *                   AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK（丢失焦点，能降低音量）
     */
    @Override
    public void onAudioFocusChange(int focusState) {
        switch (focusState) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only if playback is now stopped and was paused by a transient loss, so a
                // pause made by the user stays paused; playback that went on ducked gets its full
                // volume back.
                if (!canAdjustPlayback() && pausedForFocusLoss) {
                    if (AudioMediaPlayer.getMediaPlayer() != null) {
                        if (AudioMediaPlayer.isPrepared()) {
                            AudioMediaPlayer.play();
                            // Puts the volume back to full after any earlier duck to 0.5.
                            AudioMediaPlayer.getMediaPlayer().setVolume(1.0f, 1.0f);
                        }
                    }
                } else if (canAdjustPlayback()) {
                    AudioMediaPlayer.getMediaPlayer().setVolume(1.0f, 1.0f);
                }
                pausedForFocusLoss = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // may lower volume
                if (canAdjustPlayback()) {
                    AudioMediaPlayer.getMediaPlayer().setVolume(0.5f, 0.5f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:  // temporary lose (must pause)
                if (canAdjustPlayback()) {
                    pausePlayback();
                    pausedForFocusLoss = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS: // permanently lose (must pause)
                if (canAdjustPlayback()) {
                    // Unlike a transient loss, the paused flag stays false here, so a later gain
                    // does not resume on its own.
                    pausePlayback();
                }
                break;
        }
    }
}
