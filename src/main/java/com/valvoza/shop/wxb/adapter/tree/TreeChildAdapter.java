/*
 * Feeds a RecyclerView with second-level directory entries, one row per entity, each inflated from
 * the tree-child layout and bound through ColumnDirectoryViewHolder. The adapter owns its list:
 * setEntities and addEntities copy the given items into it rather than keeping the caller's list,
 * and every change ends in a full redraw. The click listener given at construction is handed to
 * each row when it is bound.
 */
package com.valvoza.shop.wxb.adapter.tree;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.callback.ColumnDirectoryListener;

import java.util.ArrayList;
import java.util.List;

public class TreeChildAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty in the constructor and then only cleared or appended to; getEntities exposes
     * this live list, so edits made through it show only after a notify call.
     */
    private List<ColumnSecondDirectoryEntity> entities;
    private ColumnDirectoryListener clickListener;

    public TreeChildAdapter(Context context,ColumnDirectoryListener clickListener) {
        this.context = context;
        entities = new ArrayList<>();
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_tree_child, parent, false);
        return new ColumnDirectoryViewHolder(context, view);
    }

    public List<ColumnSecondDirectoryEntity> getEntities() {
        return this.entities;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColumnDirectoryViewHolder viewHolder = (ColumnDirectoryViewHolder)holder;
        int adapterPosition = viewHolder.getAdapterPosition();
        // Reads the holder's adapter position rather than the position argument; the second
        // argument is always 0 here.
        viewHolder.bind(entities.get(adapterPosition), 0, adapterPosition,clickListener);
    }

    public void setEntities(List<ColumnSecondDirectoryEntity> entities) {
        this.entities.clear();
        // Clearing first and reusing addEntities turns a set into a replace with a single redraw;
        // a null argument throws in addAll after the old rows are already gone.
        addEntities(entities);
    }

    /**
     * Clears and redraws, so no row of the old list stays on screen.
     */
    public void clearEntities() {
        this.entities.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and then redraws everything.
     */
    public void addEntities(List<ColumnSecondDirectoryEntity> entities) {
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities==null ? 0 : entities.size();
    }

}
