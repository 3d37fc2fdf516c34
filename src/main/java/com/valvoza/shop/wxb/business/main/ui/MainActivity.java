/*
 * Builds a ViewPager of tabs and selects the one EXTRA_PAGE names, both at creation and when a new
 * intent reaches the running activity. Answers come back through onSuccess. The version check
 * (code 1000) is parsed, posted as an IsHasUpgradeEvent, and may open the confirm dialog.
 * Confirming reaches onViewLongAction with UPGRADE_DIALOG, which starts a download thread.
 * Download progress returns as UpgradeProgressUpdateEvent over the EventBus, which this activity
 * is registered with from onCreate until onDestroy.
 */
package com.valvoza.shop.wxb.business.main.ui;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.Global;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.upgrade.DownLoadRunnable;
import com.valvoza.shop.wxb.business.upgrade.IsHasUpgradeEvent;
import com.valvoza.shop.wxb.business.upgrade.UpgradeProgressUpdateEvent;
import com.valvoza.shop.wxb.business.upgrade.UpgradeResult;
import com.valvoza.shop.wxb.business.upgrade.UpgradeTimerTipManager;
import com.valvoza.shop.wxb.widget.CustomDialog;
import com.valvoza.xebusiness.presenter.app.AppPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen: the course page, the bought page and the user's page as tabs
 * (MainFragmentStatePagerAdapter.PAGE_*), opened at the tab EXTRA_PAGE names. At start it asks
 * for a newer version, offering it at most once in three days, and uploads a signed-in user's
 * push device token.
 */
@Instrumented
public class MainActivity extends ValvozaActivity {
    /**
     * Intent extra holding the tab index; when it is absent, PAGE_MICRO is opened.
     */
    public static final String EXTRA_PAGE = "page";
    /**
     * Dialog type given to showButtons; onViewLongAction starts the download only for this type.
     */
    private static final int UPGRADE_DIALOG = 1000;

    private ViewPager viewPager;
    /**
     * The offer last shown. onViewLongAction reads its download_url and version, so it is set
     * before the dialog appears.
     */
    private UpgradeResult.Data upgrade;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_view_pager);
        // Keeps up to two pages on each side of the current one alive, which covers all three
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainFragmentStatePagerAdapter(getSupportFragmentManager()));
        SlidingTabLayout tabs = findViewById(R.id.main_tab_layout);
        tabs.setViewPager(viewPager, getResources().getStringArray(R.array.main_tabs));
        // false switches tabs without the scroll animation.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, MainFragmentStatePagerAdapter.PAGE_MICRO), false);
        // Registered before any download can start, so onUpgradeProgress receives every progress
        // event.
        EventBus.getDefault().register(this);
        AppPresenter appPresenter = new AppPresenter(this);
        appPresenter.checkVersion(Global.g().getBuildVersion());
        // currentUser comes from the base class; a guest gets no push setup.
        if (currentUser != null) {
            appPresenter.initPush();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest extras instead of the launch ones.
        setIntent(intent);
        viewPager.setCurrentItem(intent.getIntExtra(EXTRA_PAGE, MainFragmentStatePagerAdapter.PAGE_MICRO), false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The version check (1000): a newer version is offered in the dialog, at most once in three days. */
    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        // Answers to other request codes are not this screen's concern.
        if (code != 1000) {
            return;
        }
        UpgradeResult result = ((JSONObject) content).toJavaObject(UpgradeResult.class);
        // An offer needs code 0, non-null data and is_update 1. The event below is posted either
        // way, carrying false when any of these fails.
        boolean has = result.getCode() == 0 && result.data != null && result.data.is_update == 1;
        EventBus.getDefault().post(new IsHasUpgradeEvent(has));
        if (has && UpgradeTimerTipManager.INSTANCE.isCanShowUpgradeDialog(result.data.version)) {
            upgrade = result.data;
            // The time is saved when the dialog is shown, before any answer, so the waiting period
            // starts whether the user accepts or picks later.
            UpgradeTimerTipManager.INSTANCE.saveShowUpgradeDialogTime(upgrade.version);
            CustomDialog dialog = getDialog();
            dialog.setTitleText(getString(R.string.upgrade_title, upgrade.version));
            // msg is joined into one line per entry; a null list shows an empty message.
            dialog.setMessageText(upgrade.msg == null ? "" : TextUtils.join("\n", upgrade.msg));
            dialog.setConfirmText(getString(R.string.upgrade_now));
            dialog.setCancelText(getString(R.string.upgrade_later));
            dialog.showButtons(UPGRADE_DIALOG);
        }
    }

    /** The upgrade accepted: downloads it, with its progress in the loading dialog. */
    @Override
    public void onViewLongAction(View view, int type) {
        // Other long actions are ignored here.
        if (type == UPGRADE_DIALOG) {
            getDialog().showDialog(true);
            getDialog().showLoadMessage(getString(R.string.upgrade_progress, 0));
            // The download runs off the main thread. With version 2.3.0 the file is named
            // valvoza-2.3.0.apk.
            new Thread(new DownLoadRunnable(getApplicationContext(), upgrade.download_url,
                    "valvoza-" + upgrade.version + ".apk")).start();
        }
    }

    @Subscribe
    public void onUpgradeProgress(UpgradeProgressUpdateEvent event) {
        // Events can be posted from the download thread, so the dialog is changed on the UI
        // thread.
        runOnUiThread(() -> {
            // Running updates the percent. Pending and paused leave the dialog as it is. Any other
            // state, success or failure, closes it and shows the matching toast.
            if (event.state == DownloadManager.STATUS_RUNNING) {
                getDialog().showLoadMessage(getString(R.string.upgrade_progress, event.progress));
            } else if (event.state != DownloadManager.STATUS_PENDING && event.state != DownloadManager.STATUS_PAUSED) {
                getDialog().forceDismiss();
                showToast(getString(event.state == DownloadManager.STATUS_SUCCESSFUL ? R.string.upgrade_done : R.string.upgrade_failed));
            }
        });
    }
}
