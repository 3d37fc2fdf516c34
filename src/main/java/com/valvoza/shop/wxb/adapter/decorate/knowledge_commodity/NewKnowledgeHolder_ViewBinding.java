/*
 * Binds the six row fields of a NewKnowledgeHolder to the views in a knowledge_new_list_item row,
 * the layout KnowledgeListAdapter.getView inflates. unbind sets the same fields back to null
 * before clearing target, so a repeated unbind throws IllegalStateException.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

public class NewKnowledgeHolder_ViewBinding<T extends NewKnowledgeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewKnowledgeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Here the wrap is a RelativeLayout, unlike the LinearLayout wrap of the group-item row;
    // KnowledgeListAdapter attaches its click and long-click listeners to it. If the layout
    // changes this view to another type, the lookup throws.
    target.itemWrap = Utils.findRequiredViewAsType(source, R.id.knowledge_new_list_item_wrap, "field 'itemWrap'", RelativeLayout.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.knowledge_new_list_item_icon, "field 'itemIcon'", SimpleDraweeView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.knowledge_new_list_item_title, "field 'itemTitle'", TextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.knowledge_new_list_item_desc, "field 'itemDesc'", TextView.class);
    target.itemLearn = Utils.findRequiredViewAsType(source, R.id.knowledge_new_list_item_learn, "field 'itemLearn'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.knowledge_new_list_item_price, "field 'itemPrice'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemWrap = null;
    target.itemIcon = null;
    target.itemTitle = null;
    target.itemDesc = null;
    target.itemLearn = null;
    target.itemPrice = null;

    this.target = null;
  }
}
