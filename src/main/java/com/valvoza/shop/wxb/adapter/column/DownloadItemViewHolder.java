/*
 * A holder for one download list row, which is either a group row (view type 4001) or a
 * single-item row (4002); the type is fixed when the adapter creates the holder. bindItem
 * dispatches on that type. Each bind method looks up its views again on every call, fills the
 * title and the count or length, hides the divider on the last row, and sets a debounced click
 * listener. That listener forwards the view, the row type and the data to the
 * BigColumnItemListener. Any other type makes bindItem throw IllegalArgumentException.
 */
package com.valvoza.shop.wxb.adapter.column;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.valvoza.common.util.TimeUtils;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.callback.BigColumnItemListener;
import com.valvoza.xebusiness.model.bean.course.BigColumnListItemData;

public class DownloadItemViewHolder extends BaseViewHolder2 {

    private Context context;
    private View itemView;
    private int viewType;
    private FrameLayout groupWrap;
    private TextView groupTitle;
    private TextView groupCount;
    private ImageView groupIcon;
    private View groupLine;

    private FrameLayout singleWrap;
    private TextView singleTitle;
    private TextView singleLength;
    private View singleLine;

    /**
     * viewType comes from DownloadListAdapter and picks which bind method runs; the view fields
     * are filled only when binding.
     */
    public DownloadItemViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.viewType = viewType;
    }

    /**
     * Expects the group layout, whose ids are looked up here; on a single-item layout these
     * lookups find nothing.
     */
    private void bindGroupItem(final BigColumnListItemData data, final BigColumnItemListener listener) {
        groupWrap = itemView.findViewById(R.id.groupWrap);
        groupTitle = itemView.findViewById(R.id.groupItemTitle);
        groupCount = itemView.findViewById(R.id.groupItemCount);
        groupIcon = itemView.findViewById(R.id.groupItemIcon);
        groupLine = itemView.findViewById(R.id.groupItemLine);

        groupTitle.setText(data.getTitle());
        // A count of 5 is formatted through the download_count string; zero or a negative value
        // clears the text, so a recycled row does not show an old count.
        if (data.getPeriodicalCount() > 0) {
            groupCount.setText(String.format(context.getString(R.string.download_count), data.getPeriodicalCount()));
        } else {
            groupCount.setText("");
        }

        // 通过设置选中状态，改变字体样式
        if (data.isSelected()) {
            groupIcon.setVisibility(View.VISIBLE);
            groupTitle.setTextColor(context.getResources().getColor(R.color.standard_colors_yellow));
            groupCount.setTextColor(context.getResources().getColor(R.color.standard_colors_yellow));
        } else {
            groupIcon.setVisibility(View.GONE);
            groupTitle.setTextColor(context.getResources().getColor(R.color.main_title_color));
            groupCount.setTextColor(context.getResources().getColor(R.color.secondary_title_color));
        }
        if (data.isLastItem()) {
            groupLine.setVisibility(View.GONE);
        } else {
            groupLine.setVisibility(View.VISIBLE);
        }

        // 事件监听
        groupWrap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener is captured at bind time, so a null listener passed in makes this
                // click throw NullPointerException.
                listener.onBigColumnItemClick(v, viewType, data);
            }
        });
    }

    /**
     * As on the group row, the last row in the list hides its divider line.
     */
    private void bindSingleItem(final BigColumnListItemData data, final BigColumnItemListener listener) {
        singleWrap = itemView.findViewById(R.id.singleWrap);
        singleTitle = itemView.findViewById(R.id.singleItemContent);
        singleLength = itemView.findViewById(R.id.singleItemLength);
        singleLine = itemView.findViewById(R.id.singleItemLine);

        singleTitle.setText(data.getTitle());
        // Lengths are in seconds and are multiplied to milliseconds, e.g. 90 becomes 90000.
        // Resource types other than 2 or 3 have no length; the text is cleared so a recycled row
        // does not keep an old value.
        if (data.getResourceType() == 2) {
            singleLength.setText(TimeUtils.formatDuration(data.getAudioLength() * 1000));
        } else if (data.getResourceType() == 3) {
            singleLength.setText(TimeUtils.formatDuration(data.getVideoLength() * 1000));
        } else {
            singleLength.setText("");
        }
        singleLine.setVisibility(data.isLastItem() ? View.GONE : View.VISIBLE);

        // 点击事件
        singleWrap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onBigColumnItemClick(v, viewType, data);
            }
        });
    }

    public void bindItem(final BigColumnListItemData data, final BigColumnItemListener listener) {
        // 4001 binds the group layout and 4002 the single-item layout; any other type stops here
        // with an exception.
        if (viewType == 4001) {
            bindGroupItem(data, listener);
        } else if (viewType == 4002) {
            bindSingleItem(data, listener);
        } else {
            throw new IllegalArgumentException("类型错误！请使用单品或非单品类型。");
        }
    }

}
