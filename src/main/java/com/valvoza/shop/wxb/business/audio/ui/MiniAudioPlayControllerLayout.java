package com.valvoza.shop.wxb.business.audio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.common.CourseNavigator;

/**
 * The mini player at the foot of a page: the audio's cover, title and column, its progress and a
 * play/pause button of its own. The page feeds it the player's events; a tap on it opens the
 * player screen, its close button stops the audio and hides it.
 */
public class MiniAudioPlayControllerLayout extends RelativeLayout implements View.OnClickListener {

    private final SimpleDraweeView imageView;
    private final TextView titleView;
    private final TextView columnTitleView;
    private final ImageView playButton;
    private final ProgressBar progressBar;
    /** Closed by the user (or dismissed): it stays hidden until the page shows it again. */
    private boolean isClose;

    public MiniAudioPlayControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_mini_audio_play_controller, this, true);
        setBackgroundResource(R.color.white);
        imageView = findViewById(R.id.mini_audio_image);
        titleView = findViewById(R.id.mini_audio_title);
        columnTitleView = findViewById(R.id.mini_column_title);
        playButton = findViewById(R.id.mini_btn_play);
        progressBar = findViewById(R.id.mini_progress);
        playButton.setOnClickListener(this);
        findViewById(R.id.mini_btn_close).setOnClickListener(this);
        setOnClickListener(this);
    }

    /** Its own height at the foot of any page, unless the page sets one (setMiniPlayerHeight). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(getContext(), 76.0F), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setAudioTitle(String title) {
        titleView.setText(title);
    }

    public void setAudioImage(String url) {
        imageView.setImageURI(url);
    }

    public void setColumnTitle(String title) {
        columnTitleView.setText(title);
    }

    public void setPlayButtonEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
    }

    /** 1002 playing (the button pauses), anything else paused (the button plays). */
    public void setPlayState(int state) {
        playButton.setImageResource(state == 1002 ? R.mipmap.audiolist_stop : R.mipmap.audiolist_play);
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void dismiss() {
        isClose = true;
        setVisibility(GONE);
    }

    /** Shows the audio the player holds as it stands; hidden when it holds none or was closed. */
    public void showCurrent() {
        AudioPlayEntity audio = AudioMediaPlayer.getAudio();
        if (audio == null || isClose || AudioMediaPlayer.getMediaPlayer() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setAudioTitle(audio.getTitle());
        setAudioImage(audio.getImgUrl());
        setColumnTitle(audio.getProductsTitle());
        setPlayButtonEnabled(AudioMediaPlayer.isPrepared());
        setPlayState(AudioMediaPlayer.isPlaying() ? 1002 : 1003);
        setMaxProgress(AudioMediaPlayer.getDuration());
        setProgress(audio.getProgress());
    }

    @Override
    public void onClick(View view) {
        AudioPlayEntity audio = AudioMediaPlayer.getAudio();
        if (audio == null) {
            return;
        }
        if (view == playButton) {
            if (AudioMediaPlayer.isPlaying()) {
                AudioMediaPlayer.pause();
            } else {
                AudioMediaPlayer.play();
            }
            setPlayState(AudioMediaPlayer.isPlaying() ? 1002 : 1003);
        } else if (view.getId() == R.id.mini_btn_close) {
            AudioMediaPlayer.stop();
            dismiss();
        } else {
            CourseNavigator.jumpToAudioActivity(getContext(), audio.getResourceId(), 1);
        }
    }
}
