/*
 * Lists in-progress downloads as swipeable rows, each a DownloadProceedViewHolder bound to one
 * DownloadTableInfo. The adapter is handed to each row as its SlidingButtonListener. onMenuIsOpen
 * remembers the row whose menu opened, and onDownOrMove closes that row when a touch starts on a
 * different one. Payload binds refresh only the state and size text, while full binds also set the
 * title.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.callback.DownloadActionListener;
import com.valvoza.shop.wxb.callback.SlidingButtonListener;
import com.valvoza.shop.wxb.widget.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class DownloadProceedAdapter extends RecyclerView.Adapter
    implements SlidingButtonListener {
    private final Context context;
    /**
     * Null while no row menu is open; hasOpenedView reports this.
     */
    private SlidingButtonView openedSlidingView;
    private List<DownloadTableInfo> items;
    private DownloadActionListener listener;

    public DownloadProceedAdapter(Context context, DownloadActionListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    public BaseViewHolder2 createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
            R.layout.item_child_download_proceed_new,
            parent,
            false
        );
        // The adapter itself goes in as the row's sliding-button listener, next to the caller's
        // action listener.
        return new DownloadProceedViewHolder(view, this, listener);
    }

    public void closeOpenedView() {
        // Assumes a view is open, so call it only after hasOpenedView returns true, as
        // onDownOrMove does.
        openedSlidingView.closeMenu();
        openedSlidingView = null;
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Records the view whose menu is now open, so the next opened menu can close it.
        openedSlidingView = (SlidingButtonView) view;
    }

    public void bindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        DownloadProceedViewHolder childHolder = (DownloadProceedViewHolder) holder;
        int adapterPosition = holder.getAdapterPosition();
        // The holder also keeps the position and reports it back with each action.
        childHolder.bind(items.get(adapterPosition), adapterPosition, listener);
    }

    public void bindViewHolderWithPayloads(
        BaseViewHolder2 holder,
        int position,
        List<Object> payloads
    ) {
        // Without payloads, the library's default three-argument bind forwards to the two-argument
        // onBindViewHolder, which gives a full rebind.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        int adapterPosition = holder.getAdapterPosition();
        DownloadProceedViewHolder childHolder = (DownloadProceedViewHolder) holder;
        // With payloads, only state and sizes are refreshed; the payload contents are not read.
        childHolder.updateState(items.get(adapterPosition), listener);
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on the row that is already open leaves it open.
        if (hasOpenedView()) {
            if (openedSlidingView != slidingButtonView) { // 两次打开的item不同，则把原先的关闭
                closeOpenedView();
            }
        }
    }

    public void addItems(List<DownloadTableInfo> newItems) {
        // Appends without removing existing rows; call clearItems first to replace the list.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public Boolean hasOpenedView() {
        return openedSlidingView != null;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<DownloadTableInfo> getItems() {
        // Returns the live list, so changes made through it appear only after a notify call.
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolderWithPayloads((BaseViewHolder2) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
