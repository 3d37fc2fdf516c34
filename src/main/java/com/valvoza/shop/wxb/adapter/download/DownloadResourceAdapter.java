/*
 * Backs a RecyclerView of finished downloads kept in an in-memory list, inflating
 * item_finish_download rows that DownloadViewHolder binds. The adapter is also the
 * SlidingButtonListener of every row. It records which row's sliding menu is open and closes that
 * menu when a touch starts on another row. Every list change refreshes all rows through
 * notifyDataSetChanged, so the positions stored in holders are rebound after each change.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.ItemActionListener;
import com.valvoza.shop.wxb.callback.SlidingButtonListener;
import com.valvoza.shop.wxb.widget.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class DownloadResourceAdapter extends RecyclerView.Adapter implements SlidingButtonListener {
    private List<DownloadResourceTableInfo> resourceList;
    private Context context;
    /**
     * The one row whose sliding menu is open, or null; onMenuIsOpen sets it and closeOpenedView
     * clears it.
     */
    private SlidingButtonView openedView;
    private ItemActionListener actionListener;

    public DownloadResourceAdapter(Context context, ItemActionListener actionListener) {
        this.resourceList = new ArrayList<>();
        this.context = context;
        this.actionListener = actionListener;
    }

    /**
     * Returns null when position is at or past the end instead of throwing.
     */
    public DownloadResourceTableInfo getItem(int position) {
        if (resourceList != null && position < resourceList.size()) {
            return resourceList.get(position);
        }
        return null;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_finish_download, parent, false);
        // Passing this adapter as the listener connects every row's sliding view to onMenuIsOpen
        // and onDownOrMove.
        return new DownloadViewHolder(context, view, this, actionListener);
    }

    /**
     * Expects a row to be open; callers check hasOpenedView first, as onDownOrMove does.
     */
    public void closeOpenedView() {
        openedView.closeMenu();
        openedView = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DownloadViewHolder) holder, position);
    }

    @Override
    public void onMenuIsOpen(View sv) {
        this.openedView = (SlidingButtonView) sv;
    }

    @Override
    public void onDownOrMove(SlidingButtonView sv) {
        if (hasOpenedView()) {
            if (openedView != sv) {
                closeOpenedView();
            }
        }
    }


    public void addItem(DownloadResourceTableInfo entity) {
        // Newest entries go to the top, and the full refresh renumbers every row below.
        resourceList.add(0, entity);
        notifyDataSetChanged();
    }

    public void bindViewHolder(DownloadViewHolder holder, int position) {
        holder.bind(resourceList.get(position), position);
    }

    /**
     * Copies into the owned list; the list returned by getItems must not be passed here, because
     * clear would empty it before the copy.
     */
    public void setItems(List<DownloadResourceTableInfo> list) {
        resourceList.clear();
        resourceList.addAll(list);
        notifyDataSetChanged();
    }


    public DownloadResourceTableInfo removeItem(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside the list.
        DownloadResourceTableInfo entity =  resourceList.remove(position);
        notifyDataSetChanged();
        return entity;
    }

    public Boolean hasOpenedView() {
        return openedView != null;
    }

    /**
     * Returns the live backing list, so any change made through it must be followed by a notify
     * call.
     */
    public List<DownloadResourceTableInfo> getItems() {
        return resourceList;
    }

    @Override
    public int getItemCount() {
        return resourceList.size();
    }

}
