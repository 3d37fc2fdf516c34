/*
 * Sets a SearchMainContentViewHolder's content field to the TextView with id search_main_item
 * inside the given view, and fails if that view is absent or of another type. unbind clears the
 * field; a second unbind throws, since the target is dropped after the first.
 */
package com.valvoza.shop.wxb.business.search.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoza.shop.wxb.R;

public class SearchMainContentViewHolder_ViewBinding<T extends SearchMainContentViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchMainContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.search_main_item, "field 'content'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content = null;

        this.target = null;
    }
}
