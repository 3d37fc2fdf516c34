/*
 * Connects MyCollectionActivity's six view fields to views found under a given root, and clears
 * them again on unbind. ButterKnife.bind in the activity's onCreate creates this binder and hands
 * it back as an Unbinder.
 */
package com.valvoza.shop.wxb.business.mine_learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.StatusPagerView;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field, such as field 'learningList', when the id
    // is absent or the view has a different type.
    target.learningRefresh = Utils.findRequiredViewAsType(source,
        R.id.learning_refresh, "field 'learningRefresh'", SmartRefreshLayout.class);
    target.learningToolbar = Utils.findRequiredViewAsType(source,
        R.id.mine_learning_tool_bar, "field 'learningToolbar'", Toolbar.class);
    target.learningBack = Utils.findRequiredViewAsType(source,
        R.id.learning_back, "field 'learningBack'", ImageView.class);
    target.learningTitle = Utils.findRequiredViewAsType(source,
        R.id.learning_title, "field 'learningTitle'", TextView.class);
    target.learningList = Utils.findRequiredViewAsType(source,
        R.id.learning_list, "field 'learningList'", RecyclerView.class);
    target.learningLoading = Utils.findRequiredViewAsType(source,
        R.id.learning_loading, "field 'learningLoading'", StatusPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.learningRefresh = null;
    target.learningToolbar = null;
    target.learningBack = null;
    target.learningTitle = null;
    target.learningList = null;
    target.learningLoading = null;

    // Dropping the reference means a binder that is still held no longer keeps the activity
    // reachable.
    this.target = null;
  }
}
