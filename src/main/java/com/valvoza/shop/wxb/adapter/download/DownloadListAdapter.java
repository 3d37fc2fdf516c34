/*
 * Shows a list of CommonDownloadBean rows in a RecyclerView, all in one layout chosen by
 * setViewType. 4001 inflates the group row and 4002 the single row, each wrapped in a
 * DownloadItemViewHolder. setItems replaces the list contents and refreshes the view, and each
 * bind passes the row's bean and the current click listener to the holder.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvoza.common.entitys.CommonDownloadBean;
import com.valvoza.common.listener.CommonDownloadClickListener;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载页面RecyclerView适配器
 */
public class DownloadListAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private List<CommonDownloadBean> items;

    private CommonDownloadClickListener clickListener;

    private FrameLayout.LayoutParams itemLayoutParams;

    /**
     * One type covers the whole list; it must be set before the first layout pass, since
     * getItemViewType reads it for every position.
     */
    private int viewType;

    public DownloadListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        // One LayoutParams object, full width and content height, is applied to every inflated
        // row.
        this.itemLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 4001:
                View view = inflater.inflate(R.layout.download_list_group_item, parent, false);
                view.setLayoutParams(itemLayoutParams);
                // The holder receives the adapter's field, which equals the requested type because
                // getItemViewType returns only that value or -1.
                return new DownloadItemViewHolder(context, view, this.viewType);
            case 4002:
                View singleView = inflater.inflate(R.layout.download_list_single_item, parent,
                    false);
                singleView.setLayoutParams(itemLayoutParams);
                return new DownloadItemViewHolder(context, singleView, this.viewType);
            default:
                break;
        }
        // Reached for -1, that is, when setViewType was never given 4001 or 4002.
        return null;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setClickListener(CommonDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        // Indexes items by the holder's current adapter position instead of the position argument.
        int adapterPosition = holder.getAdapterPosition();
        DownloadItemViewHolder itemHolder = (DownloadItemViewHolder) holder;
        // The holder gets the listener in effect at bind time, so setClickListener should come
        // before rows are bound.
        itemHolder.bind(items.get(adapterPosition), clickListener);
    }

    public void setItems(List<CommonDownloadBean> items) {
        // Copies the given beans into the adapter's own list, so later additions to the caller's
        // list do not appear until setItems runs again.
        if (this.items == null) this.items = new ArrayList<>();
        if (this.items.size() > 0) this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type; for example, after setViewType(4002) all rows are
        // single items.
        if (viewType == 4001) return 4001;
        if (viewType == 4002) return 4002;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
