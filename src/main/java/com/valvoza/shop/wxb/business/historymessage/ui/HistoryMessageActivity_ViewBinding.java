/*
 * Attaches a HistoryMessageActivity's toolbar, message list, refresh layout and loading view
 * fields to views found under a root view. unbind clears them again. The constructor fills every
 * field before the activity uses them, and unbind must run at most once, since it sets target to
 * null.
 */
package com.valvoza.shop.wxb.business.historymessage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.StatusPagerView;

public class HistoryMessageActivity_ViewBinding<T extends HistoryMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, if source lacks the id or
    // the view is not of the given class. The layout and these types must therefore agree.
    target.settingAccountEditBack = Utils.findRequiredViewAsType(source, R.id.setting_account_edit_back, "field 'settingAccountEditBack'", ImageView.class);
    target.settingAccountEditTitle = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.setting_account_edit_title, "field 'settingAccountEditTitle'", TextView.class);
    // accountToolbar is typed only as ViewGroup, so any container view with this id satisfies the
    // lookup.
    target.accountToolbar = Utils.findRequiredViewAsType(source, com.valvoza.shop.zdf.R.id.account_toolbar, "field 'accountToolbar'", ViewGroup.class);
    target.rvAllMessage = Utils.findRequiredViewAsType(source, R.id.rv_all_message, "field 'rvAllMessage'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.messageLoading = Utils.findRequiredViewAsType(source, R.id.message_loading, "field 'messageLoading'", StatusPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingAccountEditBack = null;
    target.settingAccountEditTitle = null;
    target.accountToolbar = null;
    target.rvAllMessage = null;
    target.refreshLayout = null;
    target.messageLoading = null;

    // Clearing target last marks the binding as spent, so any later unbind call fails the null
    // check above.
    this.target = null;
  }
}
