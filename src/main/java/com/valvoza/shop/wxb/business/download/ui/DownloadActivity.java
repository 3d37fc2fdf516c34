/*
 * Hosts a download list screen. onCreate applies the window style, inflates the layout, keeps the
 * launching intent, then adds a DownloadListFragment (given the intent's extras) to its container,
 * unless a recreated activity got its own back, and wires the back and offline-cache buttons. Back finishes the activity. The cache button opens
 * the offline-cache screen on its in-progress tab (1).
 */
package com.valvoza.shop.wxb.business.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;

@Instrumented
public class DownloadActivity extends ValvozaActivity implements View.OnClickListener {
    private TextView btnOffLineCache;
    private Intent intent;
    private ImageView btnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        setContentView(R.layout.activity_download);

        intent = getIntent();

        initViews();

        initData();
    }

    /**
     * Must run after setContentView, because the fragment container and both buttons are looked up
     * in that layout.
     */
    private void initViews() {
        if (getSupportFragmentManager().findFragmentByTag("show_select_download_fragment") == null) {
            DownloadListFragment downloadFragment = new DownloadListFragment();
            downloadFragment.setArguments(intent.getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.show_select_download_fragment, downloadFragment, "show_select_download_fragment")
                    .commit();
        }
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnOffLineCache = findViewById(R.id.btn_off_line_cache);
        btnOffLineCache.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_off_line_cache:
                // 1 opens the offline cache on its in-progress tab.
                CourseNavigator.jumpToOffLineCacheActivity(this, 1);
                break;
            default:
                break;
        }
    }
}
