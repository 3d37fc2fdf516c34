package com.valvoza.shop.wxb.business.audio.presenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.UploadDataParam;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The audio player service. One MediaPlayer serves the whole app through a static API: the current
 * audio, play/pause/stop, and the play list's paging cursor. Each change is posted as a
 * PagingState whose page number tells what happened: 1001 an audio is loading, 1002 it plays,
 * 1003 paused, 1004 it ended with nothing after it, 1005 progress (ms, in pageSize), 1007 the play
 * list grew, 1009 the player let go of it. The service (started with the first audio) keeps the
 * playback in the foreground with its notification, starts an audio that waited for its url once
 * the detail brings it (1006), and pushes how far each audio was listened to.
 */
public class AudioMediaPlayer extends Service implements ApiView {

    public static boolean canLoadMore;
    public static String lastResourceId = "";
    public static String currentColumnId = "";

    private static final int STOPPED = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3;

    private static int state = STOPPED;
    private static MediaPlayer mediaPlayer;
    private static AudioPlayEntity audio;
    private static AudioMediaPlayer service;
    private static AudioFocusManager focusManager;
    private static float speed = 1f;
    /** When the listening in progress began (elapsed ms). */
    private static long listenedSince;

    private static final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == PLAYING) {
                audio.setProgress(mediaPlayer.getCurrentPosition());
                post(1005, audio.getProgress());
                ValvozaApplication.mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public static AudioPlayEntity getAudio() {
        return audio;
    }

    public static AudioPlayEntity getAudioEntity() {
        return audio;
    }

    public static AudioPlayEntity getCurrentAudio() {
        return audio;
    }

    public static AudioPlayEntity getCurrentEntity() {
        return audio;
    }

    public static AudioPlayEntity getPlayEntity() {
        return audio;
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static boolean isPlaying() {
        return state == PLAYING;
    }

    public static boolean isActive() {
        return isPlaying();
    }

    public static boolean isPaused() {
        return state == PAUSED;
    }

    /** Neither playing nor loading: paused, ended or stopped. */
    public static boolean isStop() {
        return state == STOPPED || state == PAUSED;
    }

    public static boolean isStopped() {
        return isStop();
    }

    public static boolean isPrepared() {
        return state == PLAYING || state == PAUSED;
    }

    /** The loaded audio's length in ms (0 while none is). */
    public static int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public static float getSpeed() {
        return speed;
    }

    /** Makes this the current audio, at the progress kept for it; play: start it as soon as its url is known. */
    public static void setAudio(AudioPlayEntity entity, boolean play) {
        audio = entity;
        entity.setPlay(play);
        for (AudioPlayEntity kept : DatabaseHelper.getInstance(ValvozaApplication.getGlobalContext(), new AudioPlayTableAdapter())
                .<AudioPlayEntity>query("audio_play", "select * from audio_play where user_id = ? and resource_id = ?",
                        new String[]{UserManager.getUserIdOrAnonymous(), String.valueOf(entity.getResourceId())})) {
            entity.setProgress(kept.getProgress());
            entity.setMaxProgress(kept.getMaxProgress());
        }
        if (service == null) {
            Context context = ValvozaApplication.getGlobalContext();
            context.startService(new Intent(context, AudioMediaPlayer.class));
        }
        post(1001, 0);
        if (play) {
            prepare();
        }
    }

    public static void play(AudioPlayEntity entity, boolean play) {
        setAudio(entity, play);
    }

    /** Plays the current audio: on from where it was paused, or from the start. */
    public static void play() {
        if (state == PAUSED) {
            startPlayback();
        } else if (state == STOPPED && audio != null) {
            setAudio(audio, true);
        }
    }

    public static void start() {
        play();
    }

    public static void resume() {
        play();
    }

    public static void pause() {
        if (state == PLAYING) {
            mediaPlayer.pause();
            state = PAUSED;
            keepProgress();
            post(1003, 0);
            if (service != null) {
                AudioNotification.getInstance().showNotification(audio);
            }
        }
    }

    public static void pausePlayback() {
        pause();
    }

    /** Lets go of the current audio's playback (the audio stays current); its notification goes. */
    public static void stop() {
        if (state == PLAYING) {
            keepProgress();
        }
        release();
        if (focusManager != null) {
            focusManager.abandonFocus();
        }
        if (service != null) {
            service.stopForeground(true);
            AudioNotification.getInstance().cancelNotification();
        }
        if (audio != null) {
            post(1009, 0);
        }
    }

    public static void stopPlayback() {
        stop();
    }

    public static void seekTo(int ms) {
        if (isPrepared()) {
            mediaPlayer.seekTo(ms);
            audio.setProgress(ms);
        }
    }

    public static void setSpeed(float newSpeed) {
        speed = newSpeed;
        if (state == PLAYING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** A page was added to the play list. */
    public static void loadMoreFinished() {
        post(1007, AudioPlayUtil.getInstance().getAudioList().size());
    }

    private static void prepare() {
        String url = audio.getPlayUrl();
        if (TextUtils.isEmpty(url) || audio.getResourceStateCode() != 0) {
            return;
        }
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.seekTo(audio.getProgress());
            startPlayback();
        });
        mediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            post(1004, 0);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            state = PREPARING;
        } catch (Exception e) {
            release();
            post(1004, 0);
        }
    }

    private static void startPlayback() {
        mediaPlayer.start();
        if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
        state = PLAYING;
        listenedSince = SystemClock.elapsedRealtime();
        if (focusManager != null) {
            focusManager.requestFocus();
        }
        post(1002, 0);
        ValvozaApplication.mainHandler.removeCallbacks(progressTask);
        progressTask.run();
        if (!TextUtils.isEmpty(audio.getImgUrl())) {
            SharedPrefs.put("key_audio_img_url", audio.getImgUrl());
        }
        if (service != null) {
            AudioNotification.getInstance().updateNotification(audio);
        }
    }

    /** At the end of an audio the next of the play order plays, unless the sleep timer ends here. */
    private static void onCompletion() {
        List<AudioPlayEntity> order = AudioPlayUtil.getInstance().getPlayOrderList();
        int next = order.indexOf(audio) + 1;
        boolean timerEndsHere = AudioTimerPresenter.INSTANCE.getState() == 3;
        if (timerEndsHere || next == 0 || next >= order.size()) {
            if (timerEndsHere) {
                AudioTimerPresenter.INSTANCE.reset();
            }
            keepProgress();
            release();
            audio.setPlay(false);
            post(1004, 0);
            if (service != null) {
                AudioNotification.getInstance().showNotification(audio);
            }
        } else {
            stop();
            setAudio(order.get(next), true);
        }
    }

    /**
     * Notes where the audio was left: in the audio, in the stored play list (audio_play), and, for
     * a signed-in user, in the learning records.
     */
    private static void keepProgress() {
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        int spent = (int) ((SystemClock.elapsedRealtime() - listenedSince) / 1000);
        audio.setProgress(position);
        audio.setMaxProgress(duration);
        AudioPlayManager.getInstance().setPlayList(AudioPlayUtil.getInstance().getAudioList());
        if (service != null && UserManager.getUserId() != null) {
            UploadDataParam record = new UploadDataParam(2, audio.getResourceId(), 2,
                    duration > 0 ? position * 100 / duration : 0, position / 1000, spent);
            new UserPresenter(service).uploadLearningProgress(record, new CacheConfig());
        }
    }

    private static void release() {
        ValvozaApplication.mainHandler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STOPPED;
    }

    private static void post(int what, int value) {
        PagingState pagingState = new PagingState();
        pagingState.setPageNumber(what);
        pagingState.setPageSize(value);
        EventBus.getDefault().post(pagingState);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        focusManager = new AudioFocusManager(this);
        AudioNotification.getInstance().attachPlayer(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The detail of the current audio came (1006): it starts if it was waiting for its url. */
    @Subscribe
    public void onEventMainThread(PagingState pagingState) {
        if (pagingState.getPageNumber() == 1006 && audio != null && audio.isPlay() && state == STOPPED) {
            prepare();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return false;
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
    }
}
