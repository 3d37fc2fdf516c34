/*
 * Binds and unbinds the single text field of an equity row holder. The constructor finds
 * vip_item_content in the row view and checks that it is a TextView; unbind nulls the field and
 * marks the binding as cleared.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class EquityItemViewHolder_ViewBinding<T extends EquityItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EquityItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vip_item_content = Utils.findRequiredViewAsType(source, R.id.vip_item_content, "field 'vip_item_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vip_item_content = null;
  }
}
