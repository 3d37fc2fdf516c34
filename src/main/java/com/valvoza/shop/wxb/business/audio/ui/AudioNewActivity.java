/*
 * Plays or shows one audio and keeps the screen in step with the static AudioMediaPlayer. open()
 * runs for the first intent and each new one, and calls load() only when the audio differs from
 * shownId. load() asks CoursePresenter for the detail under request code 2002, and onSuccess picks
 * the answer out by that code. Player events arrive as PagingState on onEventMainThread. The sleep
 * timer is the shared AudioTimerPresenter: this screen takes its callback in onResume, ticks it
 * and lets it go in onDestroy.
 */
package com.valvoza.shop.wxb.business.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.common.app.AppConstants;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.util.TimeUtils;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.audio.presenter.AudioDataProcessor;
import com.valvoza.shop.wxb.business.audio.presenter.AudioListLoadMorePresenter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioTimerPresenter;
import com.valvoza.shop.wxb.business.audio.presenter.CountDownTimerTool;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.shop.wxb.widget.SpeedMenuLayout;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

/**
 * The audio player screen: the audio's cover and title (marked when only its trial plays),
 * progress and duration, play/pause and seeking, the play list, the sleep timer and the speed.
 * Opened with a resource id it plays that audio, unless the player holds it already, and loads its
 * detail (which gives the url: the whole audio when bought, the trial's clip when not); opened
 * without one (from the notification) it shows the player's audio.
 */
public class AudioNewActivity extends ValvozaActivity implements View.OnClickListener, CountDownTimerTool.CountDownListener {

    /**
     * Intent extra naming the audio to play; without it the screen shows the player's audio or
     * closes.
     */
    public static final String EXTRA_RESOURCE_ID = "resource_id";

    /**
     * Minutes for the first four choices of the timer list; setTimer reads index 4 as the end of
     * this audio and any later index as off.
     */
    private static final int[] TIMER_MINUTES = {10, 20, 30, 60};

    private SimpleDraweeView coverView;
    private TextView titleView;
    private TextView trialView;
    private TextView hintView;
    private TextView positionView;
    private TextView durationView;
    private TextView timerButton;
    private ImageView playButton;
    private SeekBar seekBar;
    private AudioPlayListLayout playListLayout;
    private SpeedMenuLayout speedMenu;
    /**
     * Its answers come back through onSuccess and onFailure.
     */
    private CoursePresenter presenter;
    /** The audio whose detail this screen loaded last. */
    private String shownId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_new);
        coverView = findViewById(R.id.audio_cover);
        titleView = findViewById(R.id.audio_title);
        trialView = findViewById(R.id.audio_trial);
        hintView = findViewById(R.id.audio_hint);
        positionView = findViewById(R.id.audio_position);
        durationView = findViewById(R.id.audio_duration);
        timerButton = findViewById(R.id.btn_timer);
        playButton = findViewById(R.id.btn_play_pause);
        seekBar = findViewById(R.id.audio_seek_bar);
        playListLayout = findViewById(R.id.play_list_layout);
        speedMenu = findViewById(R.id.speed_menu);
        // All five buttons share one listener; onClick tells them apart by view id.
        for (int id : new int[]{R.id.btn_back, R.id.btn_play_pause, R.id.btn_play_list, R.id.btn_timer, R.id.btn_speed}) {
            findViewById(id).setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens once, on release, not on every drag step; the bar's range is in
                // ms, and seekTo does nothing unless the player is paused or playing.
                AudioMediaPlayer.seekTo(seekBar.getProgress());
            }
        });
        presenter = new CoursePresenter(this);
        // Registration comes before open(): EventBus delivers a plain @Subscribe method on the
        // posting thread, so the 1001 that setAudio posts reaches onEventMainThread inside open().
        // That call loads the detail and sets shownId, and the check in open() then skips a second
        // request.
        EventBus.getDefault().register(this);
        open(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls see the newest intent.
        setIntent(intent);
        open(intent);
    }

    private void open(Intent intent) {
        String resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
        AudioPlayEntity audio = AudioMediaPlayer.getAudio();
        // Three cases: a new id that differs from the player's audio starts it; the id the player
        // already holds (or no id with a current audio) leaves playback alone; no id and no audio
        // leaves nothing to show.
        if (resourceId != null && (audio == null || !resourceId.equals(audio.getResourceId()))) {
            // an audio of its own: it alone makes the play list
            audio = new AudioPlayEntity();
            audio.setResourceId(resourceId);
            audio.setAppId(AppConstants.getAppId());
            // The old audio is stopped first, so its progress is kept and its MediaPlayer released
            // before the new entity takes its place. The new entity has no url yet, so setAudio
            // only marks it to play; it starts once its detail brings one.
            AudioMediaPlayer.stop();
            AudioListLoadMorePresenter.instance.setFirstPageData(Collections.singletonList(audio), true);
            AudioMediaPlayer.setAudio(audio, true);
        } else if (audio == null) {
            finish();
            return;
        }
        // Reopening the screen for the audio it already shows sends no new request.
        if (!audio.getResourceId().equals(shownId)) {
            load(audio);
        }
        showPlayState();
    }

    /** Shows the audio and asks for its detail. */
    private void load(AudioPlayEntity audio) {
        // shownId is set before the request, so later events and answers compare against it.
        shownId = audio.getResourceId();
        show(audio);
        hintView.setVisibility(View.GONE);
        DetailRequestParam param = new DetailRequestParam();
        param.setGoodsId(shownId);
        param.setGoodsType(2);
        presenter.requestDetail(param, 2002, null);
    }

    private void show(AudioPlayEntity audio) {
        titleView.setText(audio.getTitle());
        coverView.setImageURI(audio.getImgUrl());
        trialView.setVisibility(audio.getHasBuy() == 0 && audio.getIsTry() == 1 ? View.VISIBLE : View.GONE);
        // Both sources are in ms: the player's length once it is prepared, otherwise the length
        // kept in storage. For example, a kept length of 180000 sets the bar's max to 180000 and
        // shows the duration formatted from it.
        int duration = AudioMediaPlayer.isPrepared() ? AudioMediaPlayer.getDuration() : audio.getMaxProgress();
        seekBar.setMax(duration);
        seekBar.setProgress(audio.getProgress());
        positionView.setText(TimeUtils.formatDuration(audio.getProgress()));
        durationView.setText(TimeUtils.formatDuration(duration));
    }

    /** After the detail: why the audio can't play, if it can't. */
    private void showHint(AudioPlayEntity audio) {
        // An error code or state code wins over a missing url, so an unavailable audio never shows
        // the buy hint; 0 means no hint.
        int hint = audio.getCode() != 0 || audio.getResourceStateCode() != 0 ? R.string.audio_unavailable
                : TextUtils.isEmpty(audio.getPlayUrl()) ? R.string.audio_buy_to_listen : 0;
        hintView.setVisibility(hint == 0 ? View.GONE : View.VISIBLE);
        if (hint != 0) {
            hintView.setText(hint);
        }
    }

    private void showPlayState() {
        playButton.setImageResource(AudioMediaPlayer.isPlaying() ? R.mipmap.audiodetail_stop : R.mipmap.audiodetail_play);
    }

    private void showTimer() {
        // State 1 leaves the button unselected; 2 shows the time left; 3 shows the
        // after-this-audio label (the player stops at that audio's end); any other state shows the
        // plain label.
        int state = AudioTimerPresenter.INSTANCE.getState();
        timerButton.setSelected(state != 1);
        timerButton.setText(state == 2 ? AudioTimerPresenter.INSTANCE.getFormattedTime()
                : getString(state == 3 ? R.string.audio_timer_after_this : R.string.audio_timer));
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        if (code == 2002 && content instanceof XESingleGoodsAudioBean) {
            // a late answer for an audio the player left is dropped
            XESingleGoodsAudioBean detail = (XESingleGoodsAudioBean) content;
            // The detail goes to AudioDataProcessor whichever audio it belongs to; only the view
            // refresh checks that it is still the player's audio.
            AudioDataProcessor.getInstance().setAudioDetail(detail, detail.getResourceId(), false);
            AudioPlayEntity audio = AudioMediaPlayer.getAudio();
            if (audio != null && audio.getResourceId().equals(detail.getResourceId())) {
                show(audio);
                showHint(audio);
            }
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        // The same toast for any failed request, whatever its code.
        showToast(getString(R.string.network_error_text));
    }

    @Subscribe
    public void onEventMainThread(PagingState pagingState) {
        AudioPlayEntity audio = AudioMediaPlayer.getAudio();
        if (audio == null) {
            return;
        }
        // 1001, a new current audio, loads its detail unless it is already shown. 1002 re-shows
        // the audio, since the player now knows its length. 1005 carries the position in ms in
        // pageSize.
        switch (pagingState.getPageNumber()) {
            case 1001:
                if (!audio.getResourceId().equals(shownId)) {
                    load(audio);
                }
                break;
            case 1002:
                show(audio);
                break;
            case 1005:
                seekBar.setProgress(pagingState.getPageSize());
                positionView.setText(TimeUtils.formatDuration(pagingState.getPageSize()));
                break;
            default:
                break;
        }
        // Every event, including pause, end and release, refreshes the button.
        showPlayState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_play_pause:
                // After play() from stopped the audio may still be loading, so the button keeps
                // its play image until 1002 arrives.
                if (AudioMediaPlayer.isPlaying()) {
                    AudioMediaPlayer.pause();
                } else {
                    AudioMediaPlayer.play();
                }
                showPlayState();
                break;
            case R.id.btn_play_list:
                AudioPlayEntity audio = AudioMediaPlayer.getAudio();
                playListLayout.setProductsTitle(audio == null ? "" : audio.getProductsTitle());
                playListLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_timer:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.audio_timer)
                        .setItems(R.array.audio_timer_choices, (dialog, which) -> setTimer(which))
                        .show();
                break;
            case R.id.btn_speed:
                speedMenu.show();
                break;
            default:
                break;
        }
    }

    /** A choice of the timer's list: so many minutes, the end of this audio, or off. */
    private void setTimer(int which) {
        // For example, which = 2 starts a 30-minute countdown, which = 4 stops at this audio's
        // end, and which = 5 turns the timer off.
        if (which < TIMER_MINUTES.length) {
            AudioTimerPresenter.INSTANCE.startCountDown(TIMER_MINUTES[which], this);
        } else if (which == TIMER_MINUTES.length) {
            AudioTimerPresenter.INSTANCE.finish();
        } else {
            AudioTimerPresenter.INSTANCE.reset();
        }
        showTimer();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        showTimer();
    }

    @Override
    public void onFinish() {
        // When the countdown runs out, the audio pauses.
        AudioMediaPlayer.pause();
        showTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is taken back on each resume, since another screen may have claimed the
        // shared timer meanwhile.
        AudioTimerPresenter.INSTANCE.setCallback(this);
        AudioTimerPresenter.INSTANCE.resume();
        showTimer();
        showPlayState();
    }

    /** Off screen the timer stops ticking; its stop comes on time all the same. */
    @Override
    protected void onPause() {
        super.onPause();
        AudioTimerPresenter.INSTANCE.pause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The callback is cleared only while it is still this screen's, so a newer screen's
        // callback survives this one closing.
        if (AudioTimerPresenter.INSTANCE.getCallback() == this) {
            AudioTimerPresenter.INSTANCE.clearCallback();
        }
        super.onDestroy();
    }
}
