package com.valvoza.common.listener;

import android.view.View;

import com.valvoza.common.entitys.CommonDownloadBean;

/**
 * A tap on a row of the download choice list; viewType 4001 a group, 4002 a single item.
 */
public interface CommonDownloadClickListener {
    void onItemClick(View view, int viewType, CommonDownloadBean bean);
}
