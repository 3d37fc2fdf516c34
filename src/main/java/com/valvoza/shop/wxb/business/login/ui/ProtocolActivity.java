/*
 * Shows a web page whose URL is built from the service_link string with the app id and feature
 * appended as query parameters. onCreate binds the views, pads the header down by the status bar
 * height, and then sets up and loads the WebView through VdsAgent.loadUrl. onDestroy destroys the
 * WebView, and the back control calls onBackPressed.
 */
package com.valvoza.shop.wxb.business.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.AppConstants;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.util.ScreenUtils;

@Instrumented
public class ProtocolActivity extends ValvozaActivity {

    @BindView(R.id.protocol_content)
    WebView protocolContent;
    @BindView(R.id.login_header_new)
    FrameLayout loginHeader;

    private void setupWebView() {
        WebSettings settings = protocolContent.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(true);
        // For example, a link "L", app id "A" and feature "F" give "L?app_id=A&feature=F"; the
        // values are joined without URL encoding.
        String protocolUrl = getString(R.string.service_link) + "?app_id="
                + AppConstants.getAppId() + "&feature="
                + AppConstants.feature;
        VdsAgent.loadUrl(protocolContent, protocolUrl);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to another app.
        protocolContent.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_protocol);
        // Binding must come after setContentView, because the fields are found in the inflated
        // layout; loginHeader and protocolContent are null before this line.
        unbinder = ButterKnife.bind(this);
        //根据不同手机屏幕设置头布局的距离顶部高度
        loginHeader.setPadding(0, ScreenUtils.getStatusBarHeight(this),
                0, 0);
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips destroy when binding never assigned the WebView.
        if (protocolContent != null) {
            protocolContent.destroy();
        }
    }

    @OnClick(R.id.protocol_back)
    public void onViewClicked(View view) {
        // This repeats the @OnClick id filter, so only the back control leads to onBackPressed.
        int id = view.getId();
        if (id == R.id.protocol_back) {
            onBackPressed();
        }
    }
}
