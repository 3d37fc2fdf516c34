/*
 * A child lesson row with a fixed title and duration text set once when the holder is built. On
 * each refresh it shows either the play icon or the select button, depending on the static
 * CacheColumnActivity.isSelectMode flag. Only the select button has a click listener, and onClick
 * only reports the click to the GrowingIO agent.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.business.column.ui.CacheColumnActivity;

@Deprecated
@Instrumented
public class ChildCacheColumnViewHolder extends BaseViewHolder2 implements View.OnClickListener {

    private final View itemView;

    private RelativeLayout btnSelect;           // 选择组件按钮

    private TextView childTitle;                // 子课程 标题

    private TextView durationView;              // 播放时长 组件

    private ImageView playIcon;                 // 播放组件

    public ChildCacheColumnViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initViews();
    }

    private void initViews() {
        // 选择 按钮
        btnSelect = itemView.findViewById(R.id.btn_child_select);
        // The holder listens for its own clicks, but onClick does nothing beyond the analytics
        // report.
        btnSelect.setOnClickListener(this);

        // 子课程 标题
        childTitle = itemView.findViewById(R.id.child_class_title);
        childTitle.setText("2019买房还是投资的最佳选择吗？");

        // 播放时长 组件
        durationView = itemView.findViewById(R.id.class_play_duration);
        durationView.setText("123:01");

        // 播放组件
        playIcon = itemView.findViewById(R.id.class_play_icon);

    }

    /**
     * 更新 播放/选择 组件
     */
    private void updateVisibility() {
        // Exactly one of the two icons is visible afterwards; both branches set both views, so a
        // recycled row cannot keep its previous state.
        if (CacheColumnActivity.isSelectMode) {
            playIcon.setVisibility(View.GONE);
            btnSelect.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
            btnSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新 子课程 状态
     */
    public void refresh() {
        // Visibility is the only state that changes between binds; the title and duration stay as
        // initViews set them.
        updateVisibility();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
