/*
 * Fills the view fields of a NavigateDetailActivity from its layout and later clears them. The
 * constructor looks up six views by id in the given source view and stores each in a field of the
 * target. unbind nulls those same fields and then drops the target, so each binding can be unbound
 * only once.
 */
package com.valvoza.shop.wxb.business.navigate_detail.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.StatusPagerView;

public class NavigateDetailActivity_ViewBinding<T extends NavigateDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NavigateDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another type, so the layout must contain all six views.
    target.navigateBack = Utils.findRequiredViewAsType(source, R.id.navigate_back, "field 'navigateBack'", ImageView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.navigateSearch = Utils.findRequiredViewAsType(source, R.id.navigate_search, "field 'navigateSearch'", ImageView.class);
    target.navigateRefresh = Utils.findRequiredViewAsType(source, R.id.navigate_refresh, "field 'navigateRefresh'", SmartRefreshLayout.class);
    target.navigateContent = Utils.findRequiredViewAsType(source, R.id.navigate_content, "field 'navigateContent'", RecyclerView.class);
    target.navigateLoading = Utils.findRequiredViewAsType(source, R.id.navigate_loading, "field 'navigateLoading'", StatusPagerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check, because the first call sets target to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigateBack = null;
    target.navigateTitle = null;
    target.navigateSearch = null;
    target.navigateRefresh = null;
    target.navigateContent = null;
    target.navigateLoading = null;

    this.target = null;
  }
}
