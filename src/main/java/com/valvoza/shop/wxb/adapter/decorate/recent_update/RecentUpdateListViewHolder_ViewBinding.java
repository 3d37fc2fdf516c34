/*
 * Fills and clears the view fields of a RecentUpdateListViewHolder. The constructor looks up each
 * view by id in the source view and assigns it to the target, and unbind nulls those same fields
 * and drops the target, so each binding can be unbound only once.
 */
package com.valvoza.shop.wxb.adapter.decorate.recent_update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

public class RecentUpdateListViewHolder_ViewBinding<T extends RecentUpdateListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecentUpdateListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemWrap = Utils.findRequiredViewAsType(source, R.id.recent_update_item_wrap, "field 'itemWrap'", RelativeLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.recent_update_item_title, "field 'itemTitle'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.recent_update_item_icon, "field 'itemIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemWrap = null;
    target.itemTitle = null;
    target.itemIcon = null;

    this.target = null;
  }
}
