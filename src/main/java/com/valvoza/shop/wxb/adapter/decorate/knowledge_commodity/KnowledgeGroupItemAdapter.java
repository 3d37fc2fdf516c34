/*
 * Feeds a RecyclerView from a list of KnowledgeCommodityItem. onCreateViewHolder and
 * onBindViewHolder only forward to createItemViewHolder and bindItemViewHolder, which inflate the
 * knowledge_new_group_item layout and hand each item, together with the current click listener, to
 * KnowledgeItemViewHolder.bind. All rows share one view type.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.common.listener.KnowledgeCommodityClickListener;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

import java.util.List;

public class KnowledgeGroupItemAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<KnowledgeCommodityItem> items;

    /**
     * Passed to each bind as it stands at that moment, so it is null until setListener is called;
     * setListener itself doesn't rebind rows that are already shown.
     */
    private KnowledgeCommodityClickListener listener;

    public KnowledgeGroupItemAdapter(Context context, List<KnowledgeCommodityItem> items) {
        this.context = context;
        this.items = items;
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_new_group_item, null);

        return new KnowledgeItemViewHolder(context, view);
    }

    public void setListener(KnowledgeCommodityClickListener listener) {
        this.listener = listener;
    }

    public void bindItemViewHolder(BaseViewHolder2 itemHolder, int position) {
        // items.get throws if position is past the end of the list. The cast below holds because
        // createItemViewHolder returns only KnowledgeItemViewHolder.
        final KnowledgeCommodityItem item = items.get(position);
        ((KnowledgeItemViewHolder) itemHolder).bind(item, listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind ever reaches items.get.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the default (0) keeps every row the same type, so the viewType passed to
        // createItemViewHolder is never used to choose a layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((BaseViewHolder2) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }
}
