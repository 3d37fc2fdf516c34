/*
 * A single cache column row: a title, a collapsible nested list of child lessons, an expand and
 * collapse arrow pair, a play-all button and a select button. The constructor runs initViews,
 * which looks up the views, fills in a fixed title, starts with the child list collapsed and wires
 * the nested RecyclerView to a ChildCacheColumnAdapter with a divider decoration. refresh reads
 * the static CacheColumnActivity.isSelectMode flag to switch the border and the buttons. It then
 * notifies the child adapter so the child rows redo their own select-mode state, and reapplies the
 * static margins from CacheColumnAdapter. Clicks on the arrows go through onClick to
 * setChildVisible.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.business.column.ui.CacheColumnActivity;
import com.valvoza.shop.wxb.widget.LineItemDecoration;

@Instrumented
public class CacheColumnViewHolder extends BaseViewHolder2 implements View.OnClickListener {

    private final View itemView;

    private final Context context;

    private LinearLayout childContentWrap;          // 子课程 列表 布局

    private RelativeLayout selectButton;

    private TextView titleView;                 // 标题 View

    private RecyclerView childRecyclerView;

    private ChildCacheColumnAdapter childAdapter;

    private LinearLayout expandDownButton;
    private RelativeLayout expandTopButton;

    private LinearLayout playAllButton;

    private RelativeLayout itemContentWrap;

    private int dividerLeftOffset = 0;     // recycler视图的 自定义分隔线
    private int dividerRightOffset = 0;

    /**
     * The offsets must be stored before initViews runs, because the divider decoration built there
     * reads them.
     */
    public CacheColumnViewHolder(Context context, View itemView, int dividerLeftOffset, int dividerRightOffset) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        this.dividerLeftOffset = dividerLeftOffset;
        this.dividerRightOffset = dividerRightOffset;
        initViews();
    }

    /**
     * In select mode the play-all button is left as refresh set it (hidden); only outside select
     * mode does it follow the expanded state.
     */
    private void setChildVisible(boolean visible) {
        childContentWrap.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!CacheColumnActivity.isSelectMode) {
            playAllButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        expandDownButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        // 最外层 item 布局
        itemContentWrap = itemView.findViewById(R.id.item_content_wrap);

        // 选择 按钮
        selectButton = itemView.findViewById(R.id.btn_select);

        // 标题
        titleView = itemView.findViewById(R.id.column_title);
        titleView.setText("【初级】我的房产计划");

        // 向下 箭头
        expandDownButton = itemView.findViewById(R.id.btn_expand_down);
        expandDownButton.setOnClickListener(this);

        // 全部播放 按钮
        playAllButton = itemView.findViewById(R.id.btn_play_all);
        playAllButton.setOnClickListener(this);

        // 子内容 布局
        childContentWrap = itemView.findViewById(R.id.item_child_content_wrap);
        // Rows start collapsed, so the child list appears only after the expand-down arrow is
        // clicked.
        childContentWrap.setVisibility(View.GONE);
        // 子内容 列表 控件
        childRecyclerView = itemView.findViewById(R.id.child_class_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true); // 设置 让 recycler view 内部的item可以自适应内容高度
        childRecyclerView.setLayoutManager(layoutManager);
        // 设置子项间隔
        LineItemDecoration itemDecoration = new LineItemDecoration(dividerLeftOffset, dividerRightOffset);
        childRecyclerView.addItemDecoration(itemDecoration);
        // With nested scrolling off, vertical drags over the child list scroll the outer list
        // instead.
        childRecyclerView.setNestedScrollingEnabled(false);  // 取消 滑动 传递
        childAdapter = new ChildCacheColumnAdapter(context);
        childRecyclerView.setAdapter(childAdapter);

        // 向上 箭头
        expandTopButton = itemView.findViewById(R.id.btn_expand_top);
        expandTopButton.setOnClickListener(this);
    }

    private void updateContentMargins() {
        // The cast holds only while item_content_wrap is the row's root view, whose layout params
        // are supplied by the outer RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemContentWrap.getLayoutParams();
        // Left and right margins both use the shared side margin, the top margin is zero, and the
        // bottom margin separates this row from the next.
        params.setMargins(CacheColumnAdapter.sideMargin, 0, CacheColumnAdapter.sideMargin, CacheColumnAdapter.bottomMargin);
        itemContentWrap.setLayoutParams(params);
    }
    /**
     * 刷新 界面，并根据需求重新设置各部分布局
     */
    public void refresh() {
        // 更新 选中，边框
        if (CacheColumnActivity.isSelectMode) {
            itemContentWrap.setBackgroundResource(R.drawable.top_bottom_border); // 选中时，边框样式修改
            // 隐藏 全部播放 按钮
            selectButton.setVisibility(View.VISIBLE);
            playAllButton.setVisibility(View.GONE);
        } else {
            itemContentWrap.setBackgroundResource(R.drawable.border);  // 非选中边框，上下左右 都有边框
            selectButton.setVisibility(View.GONE);
        }
        // 更新 子列表 状态
        childAdapter.notifyDataSetChanged();
        // 更新 左/右 margins 值
        updateContentMargins();

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled here.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // playAllButton also uses this listener but has no case here, so its clicks only reach the
        // agent.
        switch (id) {
            case R.id.btn_expand_down:
                setChildVisible(true);  // 点击后 显示 内容
                break;
            case R.id.btn_expand_top:
                setChildVisible(false); // 点击后 隐藏 内容
                break;
        }
    }
}
