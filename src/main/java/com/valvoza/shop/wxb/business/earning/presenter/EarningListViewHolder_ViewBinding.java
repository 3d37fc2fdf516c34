/*
 * Fills the holder's three TextViews by id when it is constructed and clears them on unbind. It
 * keeps the holder in target, which unbind uses both to reach the fields and as a sign that the
 * bindings are still live.
 */
package com.valvoza.shop.wxb.business.earning.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class EarningListViewHolder_ViewBinding<T extends EarningListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EarningListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.listItemTitle = Utils.findRequiredViewAsType(source, R.id.earning_item_title, "field 'listItemTitle'", TextView.class);
    target.listItemContent = Utils.findRequiredViewAsType(source, R.id.earning_item_time, "field 'listItemContent'", TextView.class);
    target.listItemMoney = Utils.findRequiredViewAsType(source, R.id.earning_item_money, "field 'listItemMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listItemTitle = null;
    target.listItemContent = null;
    target.listItemMoney = null;

    this.target = null;
  }
}
