/*
 * Looks up five views by id under the source view, stores them in the fields of a SearchActivity,
 * and later clears those fields; unbind must come after construction and can run only once.
 */
package com.valvoza.shop.wxb.business.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and
    // the quoted text names the field in that error.
    target.searchWrap = Utils.findRequiredViewAsType(source, R.id.search_wrap, "field 'searchWrap'", LinearLayout.class);
    target.searchTitleWrap = Utils.findRequiredViewAsType(source, R.id.search_title_wrap, "field 'searchTitleWrap'", FrameLayout.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content_et, "field 'searchContent'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.searchResultWrap = Utils.findRequiredViewAsType(source, R.id.search_result_wrap, "field 'searchResultWrap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchWrap = null;
    target.searchTitleWrap = null;
    target.searchContent = null;
    target.searchCancel = null;
    target.searchResultWrap = null;

    // Clearing target marks this binding as already unbound.
    this.target = null;
  }
}
