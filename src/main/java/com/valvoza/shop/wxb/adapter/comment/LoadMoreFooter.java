package com.valvoza.shop.wxb.adapter.comment;

import android.support.v7.widget.RecyclerView;

import com.valvoza.shop.wxb.widget.ListBottomLoadMoreView;

/**
 * The comment list's last row: its load state (-1 more to load, 1 loading, 2 all loaded), shown by
 * a ListBottomLoadMoreView.
 */
public class LoadMoreFooter extends RecyclerView.ViewHolder {
    private final ListBottomLoadMoreView view;

    public LoadMoreFooter(ListBottomLoadMoreView view) {
        super(view);
        this.view = view;
    }

    public int getState() {
        return view.getLoadState();
    }

    public void setState(int state) {
        view.setLoadState(state);
    }
}
