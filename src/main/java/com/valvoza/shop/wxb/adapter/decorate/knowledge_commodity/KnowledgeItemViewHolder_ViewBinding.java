/*
 * Wires the six view fields of a KnowledgeItemViewHolder to the views inside a
 * knowledge_new_group_item row, the layout KnowledgeGroupItemAdapter inflates. The constructor
 * looks up each id in source and casts the view to the field's type. unbind nulls the same fields
 * and then drops target, so a second unbind throws IllegalStateException.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

public class KnowledgeItemViewHolder_ViewBinding<T extends KnowledgeItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted text if the id is missing
    // from source or the view has another class.
    target.itemWrap = Utils.findRequiredViewAsType(source, R.id.knowledge_new_group_item_wrap, "field 'itemWrap'", LinearLayout.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.knowledge_new_group_item_icon, "field 'itemIcon'", SimpleDraweeView.class);
    target.itemLearn = Utils.findRequiredViewAsType(source, R.id.knowledge_new_group_item_learn, "field 'itemLearn'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.knowledge_new_group_item_title, "field 'itemTitle'", TextView.class);
    target.itemTitleDesc = Utils.findRequiredViewAsType(source, R.id.knowledge_new_group_item_desc, "field 'itemTitleDesc'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.knowledge_new_group_item_price, "field 'itemPrice'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemWrap = null;
    target.itemIcon = null;
    target.itemLearn = null;
    target.itemTitle = null;
    target.itemTitleDesc = null;
    target.itemPrice = null;

    this.target = null;
  }
}
