/*
 * Fills one row of a download selection list from a CommonDownloadBean, choosing a group layout or
 * a single-item layout by the view type fixed at construction. bind looks up the row's views on
 * each call, sets text, icons and divider visibility from the bean, and attaches a debounced click
 * handler. That handler passes the view, type and bean to the caller's listener. For single items,
 * bind also asks the download manager whether a task exists and marks such beans as disabled.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.valvoza.common.entitys.CommonDownloadBean;
import com.valvoza.common.listener.CommonDownloadClickListener;
import com.valvoza.common.util.TimeUtils;
import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

public class DownloadItemViewHolder extends BaseViewHolder2 {
    private View itemView;
    private Context context;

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
     * 4001 selects the group layout and 4002 the single layout; any other value makes bind throw.
     */
    private int viewType;

    public DownloadItemViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.viewType = viewType;
    }

    /**
     * Views are looked up again on every bind, so the group layout must contain all five ids.
     */
    private void bindGroupItem(
        final CommonDownloadBean bean,
        final CommonDownloadClickListener listener
    ) {
        groupWrap = itemView.findViewById(R.id.groupWrap);
        groupTitle = itemView.findViewById(R.id.groupItemTitle);
        groupCount = itemView.findViewById(R.id.groupItemCount);
        groupIcon = itemView.findViewById(R.id.groupItemIcon);
        groupLine = itemView.findViewById(R.id.groupItemLine);

        groupTitle.setText(bean.getTitle());
        // With a count of 3, the download_count string is formatted with 3; a zero or negative
        // count leaves the text empty.
        groupCount.setText(
            bean.getPeriodicalCount() > 0 ? String.format(
                context.getString(R.string.download_count),
                bean.getPeriodicalCount()
            ) : ""
        );

        // Both branches set visibility explicitly because a recycled row keeps whatever the
        // previous bean left.
        if (bean.isSelected()) groupIcon.setVisibility(View.VISIBLE);
        else groupIcon.setVisibility(View.GONE);

        // The last row hides its divider line.
        if (bean.isLastItem()) groupLine.setVisibility(View.GONE);
        else groupLine.setVisibility(View.VISIBLE);

        // The handler is replaced on every bind, so a click reports the bean bound most recently.
        groupWrap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(v, viewType, bean);
            }
        });
    }

    private void bindSingleItem(
        final CommonDownloadBean bean,
        final CommonDownloadClickListener listener
    ) {
        singleWrap = itemView.findViewById(R.id.singleWrap);
        singleTitle = itemView.findViewById(R.id.singleItemContent);
        singleLength = itemView.findViewById(R.id.singleItemLength);
        singleLine = itemView.findViewById(R.id.singleItemLine);

        singleTitle.setText(bean.getTitle());

        // Type 2 uses the audio length and type 3 the video length; lengths are scaled by 1000
        // before formatting. Other types show no length.
        if (bean.getResourceType() == 2) {
            singleLength.setText(TimeUtils.formatDuration(1000 * bean.getAudioLength()));
        } else if (bean.getResourceType() == 3) {
            singleLength.setText(TimeUtils.formatDuration(1000 * bean.getVideoLength()));
        } else {
            singleLength.setText("");
        }

        // Selection state picks the left-hand check drawable, which the disabled check below can
        // override.
        if (bean.isSelected()) {
            singleTitle.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(R.mipmap.download_checking), null, null, null
            );
        } else {
            singleTitle.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(R.mipmap.download_tocheck), null, null, null
            );
        }

        // Changes the bean itself to disabled when the download manager already holds a task for
        // its app and resource ids; the change stays on the bean after this row is recycled.
        if (DownloadManager2.getInstance().hasDownloadTask(bean.getAppId(), bean.getResourceId())) {
            bean.setEnable(false);
        }

        // Runs after the selection drawable is set, so a disabled bean shows the already-checked
        // icon whether or not it is selected.
        if (!bean.isEnable()) {
            singleTitle.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(R.mipmap.download_alreadychecked), null, null, null
            );
        }

        // This handler does not check isEnable, so disabled rows still report clicks.
        singleWrap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onItemClick(v, viewType, bean);
            }
        });
    }

    /**
     * Dispatches on the constructor's view type, not on anything in the bean.
     */
    public void bind(CommonDownloadBean bean, CommonDownloadClickListener listener) {
        if (viewType == 4001) {
            bindGroupItem(bean, listener);
        } else if (viewType == 4002) {
            bindSingleItem(bean, listener);
        } else {
            // Any type other than the two above is rejected with an IllegalArgumentException.
            throw new IllegalArgumentException("类型错误！请使用单品或非单品类型。");
        }
    }
}
