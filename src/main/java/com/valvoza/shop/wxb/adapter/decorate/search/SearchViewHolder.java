/*
 * Binds the search bar row's container, title and icon views and, once initClickListener is
 * called, turns taps on the container into opening the course search screen plus an analytics
 * event. The context given to the constructor is kept for both of those calls.
 */
package com.valvoza.shop.wxb.adapter.decorate.search;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.analytics.EventTracker;

public class SearchViewHolder extends BaseViewHolder2 {

    @BindView(R.id.common_title_container) public FrameLayout toolbarSearch;
    @BindView(R.id.search_title) public TextView searchTitle;
    @BindView(R.id.search_icon) public SimpleDraweeView searchIcon;
    private Context context;

    public SearchViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        // Binding happens after super(view), so the three annotated fields are filled as soon as
        // the constructor returns.
        ButterKnife.bind(this, view);
    }

    /**
     * The constructor does not call this; the owner must invoke it after creating the holder, or
     * the container stays unclickable.
     */
    public void initClickListener() {
        // Taps within 500 ms of the previous accepted one are dropped, so repeated taps open a
        // single search screen.
        toolbarSearch.setOnClickListener(new DebouncedClickListener(500L) {
            @Override public void onSafeClick(View v) {
                CourseNavigator.openSearch(context);
                EventTracker.track(context, "course-search-btn-click");
            }
        });
    }

}
