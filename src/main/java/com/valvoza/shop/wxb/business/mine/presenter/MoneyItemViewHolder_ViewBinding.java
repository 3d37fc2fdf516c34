/*
 * Looks up the four views of a money row and stores them on the holder that MoneyItemAdapter fills
 * and wires for clicks. These are the clickable wrapper, the two titles and the description. All
 * four ids are required and type-checked at bind time. Unbind nulls the fields and may run only
 * once.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class MoneyItemViewHolder_ViewBinding<T extends MoneyItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MoneyItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.money_item_wrap = Utils.findRequiredViewAsType(source, R.id.money_item_wrap, "field 'money_item_wrap'", LinearLayout.class);
    target.money_item_title = Utils.findRequiredViewAsType(source, R.id.money_item_title, "field 'money_item_title'", TextView.class);
    target.money_item_title2 = Utils.findRequiredViewAsType(source, R.id.money_item_title2, "field 'money_item_title2'", TextView.class);
    target.money_item_desc = Utils.findRequiredViewAsType(source, R.id.money_item_desc, "field 'money_item_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target here means unbind has already run; the call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money_item_wrap = null;
    target.money_item_title = null;
    target.money_item_title2 = null;
    target.money_item_desc = null;
  }
}
