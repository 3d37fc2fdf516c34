/*
 * Passes a download record, its list index and an integer action type to the handler.
 */
package com.valvoza.shop.wxb.callback;

import com.valvoza.common.entitys.DownloadTableInfo;

/**
 * 下载回调
 */
public interface DownloadActionListener {
    void onDownloadAction(DownloadTableInfo entity, int index, int actionType);
}
