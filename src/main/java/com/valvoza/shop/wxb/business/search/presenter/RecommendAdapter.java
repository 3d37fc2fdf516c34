/*
 * Shows a list of strings as bordered text items and reports taps along with their position.
 * RecyclerView calls the two overrides, which delegate to createItemViewHolder and bindViewHolder.
 * Each holder is a SearchMainContentViewHolder. Binding gives its text view the string, a border,
 * a white fill and a click listener, and that listener calls the registered IndexedClickListener
 * if one is set.
 */
package com.valvoza.shop.wxb.business.search.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.common.listener.IndexedClickListener;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.click.DebouncedClickListener;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    private IndexedClickListener itemClickListener;

    public RecommendAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so layout attributes on the item's root are not
        // turned into RecyclerView layout params here.
        View itemView = View.inflate(parent.getContext(), R.layout.search_main_item, null);
        return new SearchMainContentViewHolder(itemView);
    }

    public void setOnItemClickListener(IndexedClickListener callback) {
        this.itemClickListener = callback;
    }

    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        final SearchMainContentViewHolder viewHolder = (SearchMainContentViewHolder) holder;

        Log.d("RecommendAdapter", "onBindViewHolder: position ---- "+position);

        String content = this.items.get(position);

        viewHolder.content.setText(content);

        // The cast requires the item's background to be a GradientDrawable. The stroke is 1 pixel
        // wide in the border color, and the fill is white.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.content.getBackground();
        gradientDrawable.setStroke(1, ContextCompat.getColor(this.context, R.color.text_border));
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));

        // The position is read once, at bind time, so a tap reports the position the item had when
        // it was last bound.
        final int adapterPosition = viewHolder.getAdapterPosition();
        viewHolder.content.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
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
