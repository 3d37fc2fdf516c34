/*
 * Wires the views of a fragment's layout into that fragment's fields, and clears them again later.
 * The constructor looks up each view by id inside the given root view and assigns it to the
 * matching field on the target. unbind() nulls those same fields and drops the target reference.
 * The two calls are meant to run once each, in that order.
 */
package com.valvoza.shop.wxb.business.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.widget.StatusPagerView;

public class MicroPageFragment_ViewBinding<T extends MicroPageFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind(); a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public MicroPageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view
        // is not of the stated class. The quoted field name is only used in that error message.
        target.mStatusBarBlank = Utils.findRequiredViewAsType(source, R.id.status_bar_blank, "field 'mStatusBarBlank'", TextView.class);
        target.microPageWrap = Utils.findRequiredViewAsType(source, R.id.micro_page_wrap, "field 'microPageWrap'", FrameLayout.class);
        target.microPageFresh = Utils.findRequiredViewAsType(source, R.id.micro_page_fresh, "field 'microPageFresh'", SmartRefreshLayout.class);
        target.microPageTitleBg = Utils.findRequiredViewAsType(source, R.id.micro_page_title_bg, "field 'microPageTitleBg'", SimpleDraweeView.class);
        target.microPageContent = Utils.findRequiredViewAsType(source, R.id.micro_page_content, "field 'microPageContent'", RecyclerView.class);
        target.microPageToolbar = Utils.findRequiredViewAsType(source, R.id.micro_page_toolbar, "field 'microPageToolbar'", FrameLayout.class);
        target.microPageToolbarTitle = Utils.findRequiredViewAsType(source, R.id.micro_page_toolbar_title, "field 'microPageToolbarTitle'", TextView.class);
        target.microPageToolbarSearch = Utils.findRequiredViewAsType(source, R.id.micro_page_toolbar_search, "field 'microPageToolbarSearch'", ImageView.class);
        // Looked up as a plain View, so only its presence is checked, not its type.
        target.titleBarLine = Utils.findRequiredView(source, R.id.title_bar_line, "field 'titleBarLine'");
        target.microPageLoading = Utils.findRequiredViewAsType(source, R.id.micro_page_loading, "field 'microPageLoading'", StatusPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call fails here instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStatusBarBlank = null;
        target.microPageWrap = null;
        target.microPageFresh = null;
        target.microPageTitleBg = null;
        target.microPageContent = null;
        target.microPageToolbar = null;
        target.microPageToolbarTitle = null;
        target.microPageToolbarSearch = null;
        target.titleBarLine = null;
        target.microPageLoading = null;

        // Clearing the reference makes any later unbind() hit the check above.
        this.target = null;
    }
}
