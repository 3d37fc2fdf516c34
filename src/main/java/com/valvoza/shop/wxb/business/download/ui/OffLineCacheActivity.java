/*
 * Shows a two-page offline cache screen whose top bar switches a ViewPager between page 0
 * (finished) and page 1 (in progress), with a mini audio player bar that reacts to EventBus
 * messages. onCreate registers with EventBus and reads the starting page from the "whichJump"
 * intent extra into jumpTab. Only after that does it call initViews, which uses jumpTab for both
 * the tab highlight and the pager's first item. Tab clicks keep the highlight and the page in step
 * by passing the same index to setTabSelected and setCurrentItem. PagingState events update the
 * mini player only while AudioMediaPlayer holds a current audio, and onDestroy undoes the
 * registration.
 */
package com.valvoza.shop.wxb.business.download.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.download.CacheViewPagerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.ui.MiniAudioPlayControllerLayout;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.shop.wxb.widget.ScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述：离线缓存Activity
 */
@Instrumented
public class OffLineCacheActivity extends ValvozaActivity implements View.OnClickListener {


    private RelativeLayout finishLayout;
    private TextView finishTitle;
    private View finishSelect;
    private RelativeLayout downloadProceedLayout;
    private TextView downloadProceedTitle;
    private View downloadProceedSelect;
    private ScrollViewPager viewPager;
    private MiniAudioPlayControllerLayout miniPlayer;

    /**
     * Page shown first; stays 0 unless onCreate overwrites it from the intent before initViews
     * reads it.
     */
    private int jumpTab = 0;

    /**
     * 设置顶部栏当前选中
     *
     * @param index 当前下标
     */
    private void setTabSelected(int index) {
        // Only index 0 selects the finished tab; any other value, for example 1 or 5, selects the
        // in-progress tab.
        boolean isFinish = index == 0;
        // The selected tab's views are disabled and the other tab's views enabled, so a disabled
        // tab cannot fire onClick again while it is current.
        finishLayout.setEnabled(!isFinish);
        finishSelect.setEnabled(!isFinish);
        finishTitle.setEnabled(!isFinish);
        downloadProceedLayout.setEnabled(isFinish);
        downloadProceedSelect.setEnabled(isFinish);
        downloadProceedTitle.setEnabled(isFinish);
    }

    private void initViews() {
        //  已完成栏目
        finishLayout = findViewById(R.id.btn_finish);
        finishLayout.setOnClickListener(this);
        finishTitle = findViewById(R.id.finish_title);
        finishSelect = findViewById(R.id.finish_select);
        // 下载中栏目
        downloadProceedLayout = findViewById(R.id.btn_download_proceed);
        downloadProceedLayout.setOnClickListener(this);
        downloadProceedTitle = findViewById(R.id.download_proceed_title);
        downloadProceedSelect = findViewById(R.id.download_proceed_select);
        // Runs after all six tab views are looked up, because setTabSelected touches every one of
        // them.
        setTabSelected(jumpTab);
        viewPager = findViewById(R.id.tab_view_page);
        // Scrolling is turned off here, which leaves the tab clicks in onClick to change pages, so
        // the highlight cannot drift from the visible page.
        viewPager.setScroll(false);
        viewPager.setAdapter(new CacheViewPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(jumpTab);
        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        miniPlayer = findViewById(R.id.mini_audio_play_controller);
        // The player is kept in a field for the event handler and setMiniPlayerRule, and is also
        // handed to the base activity.
        setMiniPlayer(miniPlayer);
        // 76dp 换算为像素后传给Mini播放器
        setMiniPlayerHeight(DensityUtil.dp2px(this, 76.0F));
    }

    /**
     * 设置Mini播放器的布局规则，对齐父布局底部与位于某控件之上互斥
     */
    public void setMiniPlayerRule(int verb, int anchor) {
        // Works on the player's current params, so rules not touched here are kept.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) miniPlayer.getLayoutParams();
        // Drops the opposite rule before adding the new one. A call with ALIGN_PARENT_BOTTOM
        // removes ABOVE; a call with ABOVE and a view id removes ALIGN_PARENT_BOTTOM and then
        // anchors the player over that view.
        params.removeRule(verb == RelativeLayout.ALIGN_PARENT_BOTTOM ? RelativeLayout.ABOVE : RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(verb, anchor);
        // Setting the params back makes the player lay out again with the changed rules.
        miniPlayer.setLayoutParams(params);
    }

    public RelativeLayout getBottomButton() {
        // Looks the view up on every call instead of caching it, and gives null if the layout has
        // no such id.
        return findViewById(R.id.bottom_button);
    }

    public TextView getDeleteAllButton() {
        return findViewById(R.id.btn_all_delete);
    }

    public TextView getStartDownloadAllButton() {
        return findViewById(R.id.btn_all_start_download);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is first reported to the GrowingIO VdsAgent, then handled by id; ids not
        // listed are ignored.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                // The highlight and the page are always set with the same index so they stay in
                // step.
                setTabSelected(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_download_proceed:
                setTabSelected(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_off_line_cache);
        // Registration comes before initViews, and onDestroy removes it so the bus stops
        // delivering events to this activity.
        EventBus.getDefault().register(this);
        // Must be read before initViews, which uses jumpTab for the first tab and page.
        jumpTab = getIntent().getIntExtra("whichJump", 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PagingState pagingState) {
        AudioPlayEntity audioPlayEntity = AudioMediaPlayer.getAudio();
        // With no current audio every event is ignored, so the branches below can read
        // audioPlayEntity without null checks.
        if (audioPlayEntity == null) {
            return;
        }
        // Events carry a state code in the page number; codes not listed leave the player
        // unchanged.
        switch (pagingState.getPageNumber()) {
            case 1001:
                miniPlayer.setVisibility(View.VISIBLE);
                miniPlayer.setIsClose(false);
                miniPlayer.setAudioTitle(audioPlayEntity.getTitle());
                miniPlayer.setAudioImage(audioPlayEntity.getImgUrl());
                miniPlayer.setColumnTitle(audioPlayEntity.getProductsTitle());
                miniPlayer.setPlayButtonEnabled(false);
                miniPlayer.setPlayState(1003);
                break;
            // Unlike 1001, this path does not set the image, so whatever image was set earlier
            // stays, and it takes its maximum progress from the player's duration.
            case 1002:
                miniPlayer.setVisibility(View.VISIBLE);
                miniPlayer.setIsClose(false);
                miniPlayer.setPlayButtonEnabled(true);
                miniPlayer.setAudioTitle(audioPlayEntity.getTitle());
                miniPlayer.setColumnTitle(audioPlayEntity.getProductsTitle());
                miniPlayer.setPlayState(1002);
                miniPlayer.setMaxProgress(AudioMediaPlayer.getDuration());
                break;
            case 1003:
            case 1004:
                miniPlayer.setPlayState(1003);
                break;
            case 1005:
                // For 1005 the event's page size field carries the progress value.
                miniPlayer.setProgress(pagingState.getPageSize());
                break;
            case 1009:
                miniPlayer.dismiss();
                break;
        }
    }
}
