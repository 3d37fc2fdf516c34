/*
 * Supplies WrItem rows to a list widget by inflating wr_list_item views and reusing recycled ones
 * through a WrListViewHolder kept in the tag. It writes the title, time and state as given and
 * appends the unit string to the money.
 */
package com.valvoza.shop.wxb.business.earning.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvoza.common.entitys.WrItem;
import com.valvoza.shop.wxb.R;

import java.util.List;

public class WrListAdapter extends BaseAdapter {
    private Context context;
    private List<WrItem> items;
    private LayoutInflater inflater;

    public WrListAdapter(Context context, List<WrItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public WrItem getWrItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getWrItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and change when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WrListViewHolder holder = null;
        if (null == view) {
            // The row is not attached here; the list widget adds it.
            view = inflater.inflate(R.layout.wr_list_item, viewGroup, false);
            holder = new WrListViewHolder(view);
            view.setTag(holder);
        } else {
            // Recycled views carry the holder set when they were first inflated, which saves a
            // second round of view lookups.
            holder = (WrListViewHolder) view.getTag();
        }

        holder.wrTitle.setText(items.get(i).getWrTitle());
        // The amount is joined with the unit string resource with no separator; an amount of 12
        // shows as 12 followed directly by that string.
        holder.wrMoney.setText(items.get(i).getWrMoney() +  context.getString(R.string.wxb_virtual_unit));
        holder.wrTime.setText(items.get(i).getWrTime());
        holder.wrState.setText(items.get(i).getWrState());


        return view;
    }
}
