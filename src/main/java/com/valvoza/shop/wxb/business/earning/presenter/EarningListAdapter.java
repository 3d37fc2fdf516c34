/*
 * Supplies EarningItem rows to a list widget. It inflates earning_list_item views and reuses
 * recycled ones through a holder kept in each view's tag, then fills the title, time and money
 * text from the item at that position.
 */
package com.valvoza.shop.wxb.business.earning.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvoza.common.entitys.EarningItem;
import com.valvoza.shop.wxb.R;

import java.util.List;

public class EarningListAdapter extends BaseAdapter {
    private Context context;
    private List<EarningItem> items;
    private LayoutInflater inflater;

    public EarningListAdapter(Context context, List<EarningItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public EarningItem getEarningItem(int i){
        // Throws for an out-of-range position; callers should stay below getCount.
        return items.get(i);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget never asks for a view.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEarningItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EarningListViewHolder holder = null;
        if (null == view){
            // attachToRoot is false because the list widget adds the row itself.
            view = inflater.inflate(R.layout.earning_list_item, viewGroup, false);
            holder = new EarningListViewHolder(view);
            view.setTag(holder);
        }else {
            // The tag was set when this adapter inflated the view, so the cast holds for rows this
            // adapter created.
            holder = (EarningListViewHolder) view.getTag();
        }

        holder.listItemTitle.setText(items.get(i).getItemTitle());
        holder.listItemContent.setText(items.get(i).getItemContent());
        holder.listItemMoney.setText(items.get(i).getItemMoney());

        return view;
    }
}
