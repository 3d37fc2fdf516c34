/*
 * Binds one finished-download row: a sliding view whose content shows a title and an image, plus a
 * delete button. Clicks go to the ItemActionListener with the row's last bound position. A tap on
 * the content reports onItemClick, while a long press on the content or a tap on delete reports
 * onItemLongClick. Each tap handler first calls VdsAgent.onClick and then the listener.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.AppConfigHolder;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.ItemActionListener;
import com.valvoza.shop.wxb.callback.SlidingButtonListener;
import com.valvoza.shop.wxb.widget.SlidingButtonView;

@Instrumented
public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final View rootView;
    private final Context context;
    private final int screenWidth;
    private TextView titleView;
    private SimpleDraweeView imageView;
    private TextView descView;
    private TextView countView;
    private TextView totalSizeView;
    private RelativeLayout deleteButton;
    private ItemActionListener actionListener;
    private LinearLayout contentLayout;
    /**
     * Position from the last bind; click handlers read it when they fire, so they report where the
     * row sits now, not where it was when the listener was created.
     */
    private int position;


    public DownloadViewHolder(Context context, View itemView, SlidingButtonListener listener, ItemActionListener actionListener) {
        super(itemView);
        this.rootView = itemView;

        this.context = context;
        ((SlidingButtonView) rootView).setSlidingButtonListener(listener);
        // Read once per holder; only the x component of the screen size is kept.
        screenWidth = AppConfigHolder.getInstance().getScreenSize().x;
        this.actionListener = actionListener;
        bindViews();
    }

    private void bindViews() {
        titleView = rootView.findViewById(R.id.item_title);
        contentLayout = rootView.findViewById(R.id.layout_content);
        imageView = rootView.findViewById(R.id.item_image);
        descView = rootView.findViewById(R.id.item_desc);
        countView = rootView.findViewById(R.id.item_count);
        totalSizeView = rootView.findViewById(R.id.item_total_size);
        deleteButton = rootView.findViewById(R.id.btn_delete);
        // bind later replaces this listener with its own handler, so after the first bind the
        // delete button is served by that handler.
        deleteButton.setOnClickListener(this);
    }


    public void bind(DownloadResourceTableInfo entity, int position) {
        this.position = position;
        titleView.setText(entity.getTitle());
        // Forces the content to the full screen width on every bind, overriding the layout's own
        // width.
        contentLayout.getLayoutParams().width = screenWidth;
        imageView.setImageURI(entity.getImgUrl());
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reads the field, not the bind argument, so a rebound holder reports its newest
                // position.
                actionListener.onItemClick(view, DownloadViewHolder.this.position);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                actionListener.onItemLongClick(view, DownloadViewHolder.this.position);
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        contentLayout.setOnLongClickListener(view -> {
            actionListener.onItemLongClick(view, DownloadViewHolder.this.position);
            return true;
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles only views whose listener is this holder; ids other than these two are ignored.
        switch (v.getId()) {
            case R.id.layout_content:
                actionListener.onItemClick(v, position);
                break;
            case R.id.btn_delete:
                actionListener.onItemLongClick(v, position);
                break;
        }

    }


}
