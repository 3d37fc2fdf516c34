/*
 * Shows one in-progress download row: its title, a start/stop icon or waiting text chosen by
 * download state, and the downloaded and total size in MB. Tapping the start button reports action
 * 0 and long-pressing the row reports action 1 to the DownloadActionListener, together with the
 * info and position from the last bind. bind sets the title and then calls updateState, which
 * payload updates call on their own.
 */
package com.valvoza.shop.wxb.adapter.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.AppConfigHolder;
import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.callback.DownloadActionListener;
import com.valvoza.shop.wxb.callback.SlidingButtonListener;

@Instrumented
public class DownloadProceedViewHolder extends BaseViewHolder2
    implements View.OnClickListener, View.OnLongClickListener {

    private final int screenWidth;
    private final View itemView;

    private RelativeLayout startButton;
    private TextView childTitle;
    private TextView downloadSpeed;
    private TextView waitText;
    private ImageView startIcon;

    private DownloadTableInfo info;
    private int position;
    private DownloadActionListener listener;


    public DownloadProceedViewHolder(
        View itemView,
        SlidingButtonListener buttonListener,
        DownloadActionListener listener
    ) {
        super(itemView);
        this.itemView = itemView;
        this.screenWidth = AppConfigHolder.getInstance().getScreenSize().x;
        this.listener = listener;
        // Views are found once here and reused for every bind as the holder is recycled across
        // rows.
        initViews();
    }

    private void initViews() {
        childTitle = itemView.findViewById(R.id.child_title);
        downloadSpeed = itemView.findViewById(R.id.download_speed);
        startButton = itemView.findViewById(R.id.btn_download_start);
        startButton.setOnClickListener(this);
        waitText = itemView.findViewById(R.id.download_wait_text);
        startIcon = itemView.findViewById(R.id.btn_download_start_icon);
        RelativeLayout childItem = itemView.findViewById(R.id.child_item);
        childItem.setOnLongClickListener(this);
    }

    public void bind(DownloadTableInfo info, int position, DownloadActionListener listener) {
        // The listener given at construction takes precedence; the argument is used only when that
        // one was null.
        if (this.listener == null) this.listener = listener;
        this.position = position;
        this.info = info;
        childTitle.setText(info.getTitle());
        updateState(info, listener);
    }

    public void updateState(DownloadTableInfo info, DownloadActionListener listener) {
        if (this.listener == null) this.listener = listener;
        // Both views are reset first, so the switch changes only what differs from the default of
        // icon shown and waiting text hidden; any other state keeps the icon with whatever image
        // it last had.
        waitText.setVisibility(View.GONE);
        startIcon.setVisibility(View.VISIBLE);
        switch (info.getDownloadState()) {
            case 1:
                startIcon.setImageResource(R.mipmap.download_stop);
                break;
            case 0:
                startIcon.setVisibility(View.GONE);
                waitText.setVisibility(View.VISIBLE);
                break;
            case 2:
                startIcon.setImageResource(R.mipmap.download_play);
                break;
            default:
                break;
        }
        // Bytes become MB by dividing twice by 1024; for example, 1,600,000 bytes is about 1.526
        // MB, which the rounding below turns into 1.55.
        float progress = info.getProgress() / 1024.0f / 1024.0f;
        float totalSize = info.getTotalSize() / 1024.0f / 1024.0f;

        // sizes in MB, rounded to steps of 0.05
        String progressStr = String.format(
            itemView.getContext().getString(R.string.mb_mb),
            (((float) Math.round(progress * 10 * 2)) / 20),
            (((float) Math.round(totalSize * 10 * 2)) / 20)
        );

        downloadSpeed.setText(progressStr);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_download_start) {
            // Action code 0 marks a start-button tap; with a null listener the tap does nothing.
            if (listener != null) listener.onDownloadAction(info, position, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.child_item) {
            // Action code 1 marks a long press on the row body.
            if (listener != null) listener.onDownloadAction(info, position, 1);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
