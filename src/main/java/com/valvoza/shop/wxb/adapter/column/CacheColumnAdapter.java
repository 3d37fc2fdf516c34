/*
 * A RecyclerView adapter that always shows three rows, each inflated from the cache column layout
 * and wrapped in a CacheColumnViewHolder; binding a row only calls the holder's refresh. The
 * constructor converts dp sizes to pixels and writes them into static margin fields that
 * CacheColumnViewHolder reads when it refreshes, so the most recently constructed adapter decides
 * the margins of every row. The child paddings are handed to each holder at creation time as
 * divider offsets, so changing them only affects holders created afterwards.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

public class CacheColumnAdapter extends RecyclerView.Adapter {
    private final Context context;
    private int childPaddingLeft = 0;
    private int childPaddingRight = 0;
    /**
     * Static, so it is shared by every adapter instance and read by
     * CacheColumnViewHolder.updateContentMargins; with 20dp on a 3x density screen it holds 60
     * pixels.
     */
    public static int sideMargin;
    public static int titleMargin;
    public static int contentMargin;
    public static int bottomMargin;

    public CacheColumnAdapter(Context context) {
        this.context = context;
        sideMargin = DensityUtil.dp2px(context, 20.0f);
        titleMargin = DensityUtil.dp2px(context, 16.0f);
        contentMargin = DensityUtil.dp2px(context, 16.0f);
        bottomMargin = DensityUtil.dp2px(context, 10.0f);

        childPaddingLeft = DensityUtil.dp2px(context, 16.0f);
        childPaddingRight = DensityUtil.dp2px(context, 16.0f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { // 创建缓存业务的 viewHolder
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are made.
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public int getItemCount() {
        // Fixed count: no data list backs this adapter, so positions 0 to 2 are bound identically.
        return 3;
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.layout_item_cache_column, parent, false);
        // The paddings are read at creation time, so later calls to setChildPaddingLeft do not
        // reach holders that already exist.
        return new CacheColumnViewHolder(context, itemView, childPaddingLeft, childPaddingRight);
    }


    /**
     * Writes the shared static value, so every row of every adapter picks it up on its next
     * refresh.
     */
    public void setSideMargin(int sideMargin) {
        CacheColumnAdapter.sideMargin = sideMargin;
    }
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        // 界面刷新
        ((CacheColumnViewHolder) holder).refresh();
    }

    public void setChildPaddingLeft(int childPaddingLeft) {
        this.childPaddingLeft = childPaddingLeft;
    }


}
