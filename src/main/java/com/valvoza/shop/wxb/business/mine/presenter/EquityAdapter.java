/*
 * Feeds a list view with rows of plain text taken from a string list, and shows at most the first
 * three strings whatever the list length. Each row is inflated from mine_vip_equity_item, and its
 * holder is kept in the row's tag.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvoza.shop.wxb.R;

import java.util.List;

public class EquityAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public EquityAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Does no range check; a position past the end of the list throws from List.get.
     */
    public String getEquityText(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // Caps the row count at three: a list of 5 shows 3 rows, a list of 2 shows 2, and a null
        // list shows none.
        return items == null ? 0 : Math.min(3, items.size());
    }

    @Override
    public Object getItem(int position) {
        return getEquityText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EquityItemViewHolder holder;
        // A new row gets its holder stored as its tag, and a recycled row reuses that holder, so
        // the views are looked up only once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_vip_equity_item, parent, false);
            holder = new EquityItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EquityItemViewHolder) convertView.getTag();
        }
        holder.vip_item_content.setText(items.get(position));

        return convertView;
    }
}
