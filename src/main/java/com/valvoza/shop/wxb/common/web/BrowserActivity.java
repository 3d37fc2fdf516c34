/*
 * Reads the title and address from the starting intent and loads the address into the bound web
 * view. Two clients report back from the view: the chrome client drives the progress bar and can
 * replace the header text, and the plain view client keeps navigation inside the view. The toolbar
 * back button and the system back key both call onBackPressed, which walks the web history before
 * closing the screen.
 */
package com.valvoza.shop.wxb.common.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.util.ScreenUtils;

/**
 * The in-app browser: opens EXTRA_URL under EXTRA_TITLE (without one, the page's own title), with
 * a progress bar while the page loads. Links stay in it; back goes back a page, then closes it.
 */
public class BrowserActivity extends ValvozaActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    ImageView settingAccountEditBack;
    TextView settingAccountEditTitle;
    ViewGroup accountToolbar;
    ProgressBar mProgressBar;
    BridgeWebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_browser);
        // Must follow setContentView, because the view fields used below are looked up in that
        // layout.
        unbinder = ButterKnife.bind(this);
        // Top padding equal to the status bar height keeps the toolbar's contents out from under
        // the status bar.
        accountToolbar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        settingAccountEditTitle.setText(title);
        settingAccountEditBack.setOnClickListener(v -> onBackPressed());
        // Without a WebViewClient, the WebView hands clicked links to another app instead of
        // loading them here.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the intent extra read once in onCreate; when it is null or empty, each
                // page's own title replaces the header.
                if (TextUtils.isEmpty(title)) {
                    settingAccountEditTitle.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the web view lets go of its page while the screen
        // still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
