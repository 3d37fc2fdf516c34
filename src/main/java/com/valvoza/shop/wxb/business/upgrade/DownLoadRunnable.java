/*
 * Downloads a file through the Android DownloadManager on whichever thread runs it, then polls
 * that download's status row and reports pending, running percentage, paused, successful or
 * failed. Each report goes to the Handler given at construction as a Message whose what is the
 * DownloadManager status code; with no Handler, it is posted on the default EventBus as an
 * UpgradeProgressUpdateEvent. run calls startDownload, which builds the request, enqueues it,
 * stores the id and then blocks in queryDownloadProgress until the download ends. getRequestId
 * returns -1 until enqueue has returned.
 */
package com.valvoza.shop.wxb.business.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

public class DownLoadRunnable implements Runnable {
    private Context mContext;
    private String url;
    private Handler handler;
    private String appName;
    /**
     * Stays -1 if nothing has been enqueued yet or if building or enqueuing the request threw.
     */
    public long requestId = -1;

    /**
     * Last percentage sent, so a running update goes out only after progress has grown by at least
     * one point.
     */
    private int lastProgress = 0;

    public DownLoadRunnable(Context c, String url, Handler handler, String name) {
        mContext = c;
        this.url = url;
        this.handler = handler;
        appName = name;
        lastProgress = 0;
    }

    /**
     * With no Handler, every update is posted on the EventBus instead.
     */
    public DownLoadRunnable(Context c, String url, String name) {
        this(c, url, null, name);
    }


    /**
     * The system notification stays visible while the download runs, and the file is saved under
     * the app's external files Downloads directory with appName as its file name.
     */
    private DownloadManager.Request createRequest(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //下载 apk 的名字
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
                appName);
        return request;
    }


    /**
     * Blocks until the download reaches successful or failed, or a query throws; a pause (waiting
     * for the network or a retry) is reported once and polling goes on. The loop has no sleep, so
     * it polls as fast as the cursor allows.
     */
    private void queryDownloadProgress(long downloadId, DownloadManager downloadManager) {
        boolean downloading = true;
        Cursor cursor;
        int state;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // These flags make pending and paused reports go out once. pausedNow is cleared whenever
        // the download runs again, so a later pause is reported again, but startNow is never
        // cleared.
        boolean startNow = false;
        boolean pausedNow = false;
        // Poll the download status until it succeeds or fails
        while (downloading) {
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (state) {
                        case DownloadManager.STATUS_SUCCESSFUL: {
                            // Success and failed each send one final message and stop the loop.
                            if (handler == null) {
                                EventBus.getDefault().post(new UpgradeProgressUpdateEvent(DownloadManager.STATUS_SUCCESSFUL));
                            } else {
                                handler.obtainMessage(DownloadManager.STATUS_SUCCESSFUL).sendToTarget();
                            }
                            downloading = false;
                            break;
                        }
                        case DownloadManager.STATUS_PAUSED:
                            // Once a pause has been reported, this break leaves the switch; the
                            // braced block below belongs to the same case.
                            if (pausedNow) break;
                        {
                            if (handler == null) {
                                EventBus.getDefault().post(new UpgradeProgressUpdateEvent(DownloadManager.STATUS_PAUSED));
                            } else {
                                handler.obtainMessage(DownloadManager.STATUS_PAUSED).sendToTarget();
                            }
                            pausedNow = true;
                            break;
                        }
                        case DownloadManager.STATUS_FAILED: {
                            if (handler == null) {
                                EventBus.getDefault().post(new UpgradeProgressUpdateEvent(DownloadManager.STATUS_FAILED));
                            } else {
                                handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
                            }
                            downloading = false;
                            break;
                        }
                        case DownloadManager.STATUS_PENDING:
                            if (startNow) break;
                        {
                            if (handler != null) {
                                handler.obtainMessage(DownloadManager.STATUS_PENDING).sendToTarget();
                            } else {
                                EventBus.getDefault().post(new UpgradeProgressUpdateEvent(DownloadManager.STATUS_PENDING));
                            }
                            // Resetting here lets the first running update count up from zero.
                            lastProgress = 0;
                            startNow = true;
                            break;
                        }
                        case DownloadManager.STATUS_RUNNING: {
                            pausedNow = false;
                            int totalBytes = cursor.getInt(
                                    cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            int bytesSoFar = cursor.getInt(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            // Example: 30,000 of 2,000,000 bytes gives 0.015, so p is 1, which is
                            // one more than lastProgress 0 and is sent. While the total size is
                            // still -1, p is zero or negative and nothing is sent.
                            float progress = (float) bytesSoFar / totalBytes;
                            int p = (int) (progress * 100);
                            if (p - lastProgress >= 1) {
                                if (handler != null) {
                                    handler.obtainMessage(DownloadManager.STATUS_RUNNING, p).sendToTarget();
                                } else {
                                    EventBus.getDefault().post(new UpgradeProgressUpdateEvent(DownloadManager.STATUS_RUNNING, p));
                                }
                                lastProgress = p;
                            }

                            break;
                        }
                    }
                }
                // Each poll opens a new cursor, so it is closed before the next query.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                // Any exception ends polling without sending a final status.
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * An exception from createRequest or enqueue, for example from an unparsable URL, is printed
     * and leaves requestId at -1. The id is returned only after polling has ended, and run ignores
     * it.
     */
    private long startDownload() {
        DownloadManager downloadManager =
                (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            DownloadManager.Request request = createRequest(url);
            requestId = downloadManager.enqueue(request);
            queryDownloadProgress(requestId, downloadManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }

    public long getRequestId() {
        return requestId;
    }

    /**
     * Blocks the calling thread for the whole download.
     */
    @Override
    public void run() {
        startDownload();
    }


}
