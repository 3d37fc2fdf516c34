/*
 * Shows a list of purchase packages in a RecyclerView, one row per AmountDataItem, with its
 * balance as the title and its price as the content. createHolder inflates each row, and
 * bindHolder fills it, styles it as highlighted or plain against highlightedPosition, and records
 * the holder in holders under its adapter position. highlightItem uses that map to restyle rows
 * that are already bound. A row click goes to the listener given to setOnItemClickListener, which
 * must be set before the first click.
 */
package com.valvoza.shop.wxb.common.pay.amount;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.xebusiness.listener.OnAmountItemClickListener;
import com.valvoza.xebusiness.model.bean.pay.iap.AmountDataItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 博币套餐Adapter
 */

public final class AmountAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows and to resolve the drawables and colors in highlightItem.
     */
    private Context context;

    /**
     * Held by reference, not copied; rows read it by position both when they are bound and when
     * they are clicked.
     */
    private List<AmountDataItem> dataList;

    /**
     * Bound holders keyed by adapter position; highlightItem iterates them in insertion order.
     */
    private Map<Integer, BoBiViewHolder> holders;


    /**
     * Stays null until setOnItemClickListener is called; a row click before that throws.
     */
    private OnAmountItemClickListener onItemClickListener;

    /**
     * The highlighted position: the third package at first, then the one passed to highlightItem.
     */
    private int highlightedPosition = 2;

    /**
     * Both arguments are checked, and a null one throws.
     */
    public AmountAdapter(Context context, List<AmountDataItem> dataList) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");

        this.context = context;
        this.dataList = dataList;
        this.holders = new LinkedHashMap<Integer, BoBiViewHolder>();
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row view itself; parent
     * only supplies the layout params.
     */
    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.bo_bi_amount_item, parent, false);
        return new BoBiViewHolder(this.context, view);
    }

    /**
     * Restyles every cached holder: the one stored under position gets the filled background and
     * white text, all others get the plain background and title colors. Rows bound later take
     * their style from highlightedPosition in bindHolder.
     */
    public final void highlightItem(int position) {
        this.highlightedPosition = position;
        for (Map.Entry<Integer, BoBiViewHolder> item : this.holders.entrySet()) {
            BoBiViewHolder holder = item.getValue();
            LinearLayout wrap = holder.getWrap();
            TextView title = holder.getTitle();
            TextView content = holder.getContent();
            // The map key is unboxed for this comparison, so a position with no cached holder,
            // such as -1, leaves every cached row plain. For example, after highlightItem(0) row 0
            // is filled, and row 2, which is filled by default, turns plain.
            if (position == item.getKey()) {
                wrap.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bo_bi_item_full_bg));
                title.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                content.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            } else {
                wrap.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bo_bi_item_bg));
                title.setTextColor(ContextCompat.getColor(this.context, R.color.high_title_color));
                content.setTextColor(ContextCompat.getColor(this.context, R.color.secondary_title_color));
            }
        }

    }

    public void bindHolder(BaseViewHolder2 holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // The cast holds because createHolder only returns BoBiViewHolder.
        final BoBiViewHolder boBiHolder = (BoBiViewHolder) holder;
        final AmountDataItem item = this.dataList.get(position);

        // The holder's adapter position, not the position argument, is used as the map key and for
        // the highlight test.
        int pos = boBiHolder.getAdapterPosition();
        // A holder is recorded under the position it shows now, and a recycled holder's entry for
        // the position it showed before is dropped, so highlightItem restyles the rows shown.
        this.holders.values().remove(boBiHolder);
        this.holders.put(pos, boBiHolder);

        // The highlighted package (the third by default) is filled, every other row is plain
        if (pos == highlightedPosition) {
            boBiHolder.getWrap().setBackground(ContextCompat.getDrawable(boBiHolder.getContext(), R.drawable.bo_bi_item_full_bg));
            boBiHolder.getTitle().setTextColor(ContextCompat.getColor(boBiHolder.getContext(), R.color.white));
            boBiHolder.getContent().setTextColor(ContextCompat.getColor(boBiHolder.getContext(), R.color.white));
        } else {
            boBiHolder.getWrap().setBackground(ContextCompat.getDrawable(boBiHolder.getContext(), R.drawable.bo_bi_item_bg));
            boBiHolder.getTitle().setTextColor(ContextCompat.getColor(boBiHolder.getContext(), R.color.high_title_color));
            boBiHolder.getContent().setTextColor(ContextCompat.getColor(boBiHolder.getContext(), R.color.secondary_title_color));
        }

        boBiHolder.getWrap().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public final void onClick(View view) {
                VdsAgent.onClick(this, view);
                // throwUninitializedPropertyAccessException throws, so a click before
                // setOnItemClickListener ends here and the call below never sees null.
                if (onItemClickListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onItemClickWithAmountListener");
                }
                // The item is read from dataList at click time, using the position this row was
                // bound with.
                onItemClickListener.onAmountItemClick(boBiHolder.getItemView(), dataList.get(position), position);
            }
        });

        // The string resource is a format pattern whose specifier receives the item's balance; a
        // pattern with no specifier shows its text unchanged.
        String titleText = boBiHolder.getContext().getResources().getString(R.string.bo_bi_item_title);
        titleText = String.format(titleText, item.getBalance());
        boBiHolder.getTitle().setText(titleText);

        // Same formatting as the title, filled with the item's price.
        String contentText = boBiHolder.getContext().getResources().getString(R.string.bo_bi_item_content);
        contentText = String.format(contentText, item.getPrice());
        boBiHolder.getContent().setText(contentText);

    }

    /**
     * Rejects null. A later call replaces the listener for every row, including rows already
     * bound, because click handlers read the field when clicked.
     */
    public final void setOnItemClickListener(OnAmountItemClickListener onItemClickWithAmountListener) {
        Intrinsics.checkParameterIsNotNull(onItemClickWithAmountListener, "onItemClickWithAmountListener");
        this.onItemClickListener = onItemClickWithAmountListener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns createHolder's holders.
        bindHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


}
