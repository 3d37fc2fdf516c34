/*
 * A nested RecyclerView adapter that always shows three child lesson rows, built from the child
 * cache column layout. Binding only calls the row's refresh, so CacheColumnViewHolder.refresh,
 * which notifies this adapter, is what brings the rows in line with the current select mode.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

@Deprecated
public class ChildCacheColumnAdapter extends RecyclerView.Adapter {

    private final Context context;

    public ChildCacheColumnAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public int getItemCount() {
        // Fixed count with no data behind it, so every child row looks the same apart from its
        // select state.
        return 3;
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.layout_item_child_cache_column, parent, false);
        return new ChildCacheColumnViewHolder(itemView);
    }
    /**
     * The cast holds because every holder comes from createItemViewHolder.
     */
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        ((ChildCacheColumnViewHolder) holder).refresh();
    }
}
