package com.valvoza.common.listener;

import com.valvoza.common.entitys.DownloadTableInfo;

/**
 * Hears DownloadManager2's downloads, on the main thread: state 0 waiting, 1 downloading (with
 * progress), 2 paused, 3 finished. totalSize is the file's size in bytes.
 */
public interface DownloadProgressListener {
    void onProgress(DownloadTableInfo downloadTableInfo, float totalSize, int state);
}
