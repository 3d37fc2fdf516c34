/*
 * Shows a list of money items in a recycler view. onCreateViewHolder and onBindViewHolder hand off
 * to createMoneyViewHolder and bindMoneyViewHolder, which inflate money_item with fixed margins
 * and fill in its title and description. A click on an item's wrapper reaches the listener set
 * through setClickListener, debounced to 500 ms, together with the item bound at that time. Only
 * one view type is used.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvoza.common.entitys.MineMoneyItemInfo;
import com.valvoza.common.listener.MineMoneyItemClickListener;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.click.DebouncedClickListener;

import java.util.List;

public class MoneyItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private MineMoneyItemClickListener listener;
    private List<MineMoneyItemInfo> items;

    public MoneyItemAdapter(Context context, List<MineMoneyItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    public BaseViewHolder2 createMoneyViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the view has no layout params until they are set below.
        View view = View.inflate(parent.getContext(), R.layout.money_item, null);
        // The margins are given in dp and converted to pixels for the current density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dp2px(parent.getContext(), 25.0F), DensityUtil.dp2px(parent.getContext(), 15.0F),
                DensityUtil.dp2px(parent.getContext(), 25.0F), DensityUtil.dp2px(parent.getContext(), 12.0F));
        view.setLayoutParams(params);
        return new MoneyItemViewHolder(view);
    }

    /**
     * May be called after rows are bound: the click handler reads this field at click time, so a
     * later or null listener takes effect on existing rows.
     */
    public void setClickListener(MineMoneyItemClickListener listener) {
        this.listener = listener;
    }

    public void bindMoneyViewHolder(BaseViewHolder2 baseHolder, int position) {
        // The item and the second title both follow the position passed to bind.
        final MineMoneyItemInfo item = items.get(position);
        final MoneyItemViewHolder holder = (MoneyItemViewHolder) baseHolder;
        holder.money_item_title.setText(item.getItemTitle());
        // Only the row bound at position 0 shows the second title; every other row hides it, which
        // recycled holders need because they may still carry the visible state.
        holder.money_item_title2.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.money_item_desc.setText(item.getItemDesc());
        // A new listener is set on each bind and replaces the old one on a recycled view, so a
        // click reports the item last bound to that holder.
        holder.money_item_wrap.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                // Clicks that arrive before setClickListener is called, or after it is given null,
                // are dropped.
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        bindMoneyViewHolder((BaseViewHolder2) baseHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createMoneyViewHolder(parent, viewType);
    }
}
