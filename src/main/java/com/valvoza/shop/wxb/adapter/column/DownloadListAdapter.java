/*
 * Keeps a list of BigColumnListItemData and shows it with DownloadItemViewHolder rows. All rows
 * share one view type set through setViewType, so a list is either all group rows (4001) or all
 * single-item rows (4002). getItemViewType reports that shared type, createItemViewHolder inflates
 * the matching layout, and binding passes the item and the current listener to the holder's
 * bindItem. setItems replaces the whole list and redraws.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.callback.BigColumnItemListener;
import com.valvoza.xebusiness.model.bean.course.BigColumnListItemData;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private List<BigColumnListItemData> items;
    private FrameLayout.LayoutParams itemLayoutParams;
    private int viewType;
    private BigColumnItemListener listener;        // 点击回调

    public DownloadListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        // One LayoutParams instance, full width and content height, is shared by every row this
        // adapter inflates.
        itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        switch (viewType) {
            case 4001:
                itemView = inflater.inflate(R.layout.download_list_group_item, parent, false);
                itemView.setLayoutParams(itemLayoutParams);
                // The holder gets the adapter's field rather than the viewType parameter; the two
                // match because getItemViewType returns that field.
                return new DownloadItemViewHolder(context, itemView, this.viewType);
            case 4002:
                itemView = inflater.inflate(R.layout.download_list_single_item, parent, false);
                itemView.setLayoutParams(itemLayoutParams);
                return new DownloadItemViewHolder(context, itemView, this.viewType);

        }
        // Reached for any other type, including the -1 that getItemViewType gives before
        // setViewType has been called with 4001 or 4002.
        return null;
    }

    /**
     * set view type
     * @param viewType type, it's group or single
     */
    public void setViewType(int viewType) {
        // Holders already created keep the type they were built with, so this should be set before
        // items are shown.
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        // Uses the holder's current adapter position instead of the passed one.
        position = holder.getAdapterPosition();

        ((DownloadItemViewHolder) holder).bindItem(items.get(position), listener);
    }

    /**
     * set event listener
     * @param listener event listener
     */
    public void setListener(BigColumnItemListener listener) {
        // The listener is read at bind time, so rows bound before this call keep the earlier
        // listener until they are bound again.
        this.listener = listener;
    }

    /**
     * set data items to adapter
     * @param items data items
     */
    public void setItems(List<BigColumnListItemData> items) {
        // The constructor already creates the list, so this only matters if the field were ever
        // set to null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (this.items.size() > 0) {
            this.items.clear();
        }
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // need another setItems call; a null argument throws NullPointerException.
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only the size of the list counts; the view type plays no part, so rows exist even while
        // the type is still unset.
        return items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With type 4002 set, every position reports 4002 and gets the single-item layout; an
        // unset type reports -1 for all positions.
        if (this.viewType == 4001) {
            return 4001;
        } else if (this.viewType == 4002) {
            return 4002;
        }
        return -1;
    }
}
