/*
 * Assigns the four TextViews of a WrListViewHolder by id when constructed and sets them back to
 * null on unbind. The stored target marks whether the bindings are still live.
 */
package com.valvoza.shop.wxb.business.earning.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class WrListViewHolder_ViewBinding<T extends WrListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WrListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or is not a TextView, so a layout
    // change shows up at bind time.
    target.wrTitle = Utils.findRequiredViewAsType(source, R.id.wr_item_title, "field 'wrTitle'", TextView.class);
    target.wrMoney = Utils.findRequiredViewAsType(source, R.id.wr_item_money, "field 'wrMoney'", TextView.class);
    target.wrTime = Utils.findRequiredViewAsType(source, R.id.wr_item_time, "field 'wrTime'", TextView.class);
    target.wrState = Utils.findRequiredViewAsType(source, R.id.wr_item_state, "field 'wrState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wrTitle = null;
    target.wrMoney = null;
    target.wrTime = null;
    target.wrState = null;

    this.target = null;
  }
}
