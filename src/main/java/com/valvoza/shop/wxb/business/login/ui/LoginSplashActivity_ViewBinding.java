/*
 * Wires the views of a LoginSplashActivity layout into its fields and sends clicks on four views
 * to the activity's single onClick method, then undoes all of it in unbind. The constructor looks
 * up each view by id in source, casts it to the field's type and stores it on target. Clickable
 * views are also kept in private fields so that unbind can detach their listeners. The constructor
 * must run before unbind, and unbind may run only once, because a second call finds target null
 * and throws.
 */
package com.valvoza.shop.wxb.business.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class LoginSplashActivity_ViewBinding<T extends LoginSplashActivity> implements
        Unbinder {
    protected T target;
    private View wxView;
    private View phoneView;
    private View protocolView;
    private View protocolLabelView;

    @UiThread
    public LoginSplashActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing from source or the view is not a
        // FrameLayout; the quoted text names the field in that error.
        target.loginSplashWrap = Utils.findRequiredViewAsType(source, R.id.login_splash_wrap,
                "field 'loginSplashWrap'", FrameLayout.class);
        target.loginSplashBg = Utils.findRequiredViewAsType(source, R.id.login_splash_bg,
                "field 'loginSplashBg'", ImageView.class);
        View view;
        // One lookup serves both the field cast and the listener, so the field and the clicked
        // view are the same object.
        view = Utils.findRequiredView(source, R.id.login_splash_we_chat, "field " +
                "'loginSplashWx' and method 'onClick'");
        target.loginSplashWx = Utils.castView(view, R.id.login_splash_we_chat,
                "field 'loginSplashWx'", FrameLayout.class);
        wxView = view;
        // The debouncing listener drops taps that arrive while an earlier click is still being
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_splash_phone, "field " +
                "'loginSplashPhone' and method 'onClick'");
        target.loginSplashPhone = Utils.castView(view, R.id.login_splash_phone,
                "field 'loginSplashPhone'", FrameLayout.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_splash_protocol, "field " +
                "'loginSplashProtocol' and method 'onClick'");
        target.loginSplashProtocol = Utils.castView(view, R.id.login_splash_protocol,
                "field 'loginSplashProtocol'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The label has no field on the activity and only gets a listener, so protocolLabelView is
        // its only reference here.
        view = Utils.findRequiredView(source, R.id.login_splash_protocol_label, "method " +
                "'onClick'");
        protocolLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that have already been cleared, which makes a second unbind
        // fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginSplashWrap = null;
        target.loginSplashBg = null;
        target.loginSplashWx = null;
        target.loginSplashPhone = null;
        target.loginSplashProtocol = null;

        // Each anonymous listener refers to target, so removing it stops the views from keeping
        // the activity reachable.
        wxView.setOnClickListener(null);
        wxView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        protocolLabelView.setOnClickListener(null);
        protocolLabelView = null;

        // Cleared last, after every view; any later unbind then hits the check above.
        this.target = null;
    }
}
