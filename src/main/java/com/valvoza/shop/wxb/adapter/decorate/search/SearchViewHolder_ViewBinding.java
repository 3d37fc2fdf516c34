/*
 * Connects a SearchViewHolder's three view fields to views found by id in the row layout, and sets
 * them back to null on unbind. The fields are usable only after the constructor runs, and unbind
 * may run only once per instance.
 */
package com.valvoza.shop.wxb.adapter.decorate.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

public class SearchViewHolder_ViewBinding<T extends SearchViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view there has a
    // different type.
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TextView.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", SimpleDraweeView.class);
    target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.common_title_container, "field 'toolbarSearch'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here with an exception, because the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchTitle = null;
    target.searchIcon = null;
    target.toolbarSearch = null;

    this.target = null;
  }
}
