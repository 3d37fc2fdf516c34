/*
 * Fills the five view fields of a learning-list row holder from its row view and clears them again
 * on unbind. Every id is required, so a row layout that lacks any of them throws during binding.
 * MineMenuAdapter then uses these fields to set the icon, the title and the coupon badge. Unbind
 * can run once; a second call throws.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class LearningListItemViewHolder_ViewBinding<T extends LearningListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LearningListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.learning_list_item_icon, "field 'itemIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.learning_list_item_title, "field 'itemTitle'", TextView.class);
    target.itemCouponContainer = Utils.findRequiredViewAsType(source, R.id.learning_list_item_coupon, "field 'itemCouponContainer'", LinearLayout.class);
    // The tip and content views use the short ids tip and content, so the row layout must define
    // views with exactly these ids.
    target.itemTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'itemTip'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'itemContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemTitle = null;
    target.itemCouponContainer = null;
    target.itemTip = null;
    target.itemContent = null;
  }
}
