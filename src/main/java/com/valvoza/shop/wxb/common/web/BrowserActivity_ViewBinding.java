/*
 * Connects the views of a BrowserActivity layout to that activity's fields and later clears them.
 * The constructor finds five views inside the given source view and assigns them. unbind then
 * drops those references once. The constructor must run first, because unbind throws when no
 * target is held.
 */
package com.valvoza.shop.wxb.common.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BrowserActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is not found or the view is
        // not of the given class. Two of these ids come from a different package's R class.
        target.settingAccountEditBack = Utils.findRequiredViewAsType(source, R.id.setting_account_edit_back, "field 'settingAccountEditBack'", ImageView.class);
        target.settingAccountEditTitle = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.setting_account_edit_title, "field 'settingAccountEditTitle'", TextView.class);
        target.accountToolbar = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.account_toolbar, "field 'accountToolbar'", ViewGroup.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_browser, "field 'mWebView'", BridgeWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.settingAccountEditBack = null;
        target.settingAccountEditTitle = null;
        target.accountToolbar = null;
        target.mProgressBar = null;
        target.mWebView = null;

        this.target = null;
    }
}
