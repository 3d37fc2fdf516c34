/*
 * Runs offline downloads through a single worker thread. startDownload marks a record waiting,
 * saves it and queues download(), which streams the url into the record's file and then either
 * moves the record to the finished table or leaves it paused. downloadingList, runningTask and
 * running are changed under the instance lock. downloadState doubles as the stop signal: pause and
 * delete flip it and cancel the live call, and the worker checks it before every read. save writes
 * and reports a record only while it is in downloadingList, so deleted records fall silent.
 */
package com.valvoza.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;

import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.TableMapping;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.common.listener.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The offline download engine. Downloads run one at a time, in the order they were started, each
 * fetching its url into the app's files (files/download/&lt;resource id&gt;.&lt;extension&gt;); a
 * paused one keeps its bytes and goes on from there (asking the server for the rest). Downloads in
 * progress are kept in download_table, finished ones in download_resource_table. Listeners hear
 * every change on the main thread (DownloadProgressListener's states).
 */
public class DownloadManager2 {

    /**
     * Selects one record by its appId and resourceId pair; the deletes in both tables and the
     * finished lookup use it.
     */
    private static final String WHERE = "app_id = ? and resource_id = ?";

    private static DownloadManager2 instance;

    private final Context context;
    private final TableMapping downloadingTable = new DownloadTableMapping(DownloadTableMapping.DOWNLOADING);
    private final TableMapping finishedTable = new DownloadTableMapping(DownloadTableMapping.FINISHED);
    private final DatabaseHelper downloading;
    private final DatabaseHelper finished;
    /**
     * Copy-on-write, so find and contains iterate a snapshot while another thread adds or removes
     * downloads.
     */
    private final List<DownloadTableInfo> downloadingList;
    /**
     * Adding a listener under a key already in use replaces the old one; report calls the
     * listeners in insertion order.
     */
    private final Map<String, DownloadProgressListener> listeners = new LinkedHashMap<>();
    /**
     * One thread, so queued downloads run strictly in submission order and never overlap.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    /** The download the queue is fetching, and its connection (cut when it is paused or deleted). */
    private DownloadTableInfo runningTask;
    private Call running;
    private final OkHttpClient client = new OkHttpClient();

    /** The application's engine (a new application, as in a new test, gets its own). */
    public static synchronized DownloadManager2 getInstance() {
        Context app = ValvozaApplication.getGlobalContext();
        if (instance == null || instance.context != app) {
            instance = new DownloadManager2(app);
        }
        return instance;
    }

    private DownloadManager2(Context context) {
        this.context = context;
        downloading = DatabaseHelper.getInstance(context, downloadingTable);
        finished = DatabaseHelper.getInstance(context, finishedTable);
        downloadingList = new CopyOnWriteArrayList<>(downloading.<DownloadTableInfo>query(
                DownloadTableMapping.DOWNLOADING, "select * from download_table order by rowid", null));
        // the downloads the app's last run left unfinished wait for the user to resume them
        for (DownloadTableInfo task : downloadingList) {
            // Only the in-memory state changes here; the rows keep their old state until the next
            // save.
            task.setDownloadState(2);
        }
    }

    public void addListener(String key, DownloadProgressListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public List<DownloadTableInfo> getDownloadingList() {
        return new ArrayList<>(downloadingList);
    }

    /** Newest first. */
    public List<DownloadResourceTableInfo> getFinishedList() {
        return finished.query(DownloadTableMapping.FINISHED, "select * from download_resource_table order by rowid desc", null);
    }

    /** Whether the resource is downloading, waiting, paused or downloaded. */
    public boolean hasDownloadTask(String appId, String resourceId) {
        // Checks the in-memory list first, and queries the finished table only when the resource
        // is not there.
        return find(appId, resourceId) != null || !finished.query(DownloadTableMapping.FINISHED,
                "select * from download_resource_table where " + WHERE, new String[]{appId, resourceId}).isEmpty();
    }

    /** Queues a new download, or resumes a paused one. */
    public synchronized void startDownload(DownloadTableInfo info) {
        DownloadTableInfo task = find(info.getAppId(), info.getResourceId());
        if (task == null) {
            task = info;
            // A path given by the caller is kept. Otherwise the name is the resource id plus the
            // url's last extension, or no extension when the last segment has no dot.
            if (task.getLocalFilePath() == null) {
                String name = Uri.parse(task.getFileDownloadUrl()).getLastPathSegment();
                int dot = name == null ? -1 : name.lastIndexOf('.');
                task.setFileName(task.getResourceId() + (dot < 0 ? "" : name.substring(dot)));
                File dir = new File(context.getFilesDir(), "download");
                dir.mkdirs();
                task.setLocalFilePath(new File(dir, task.getFileName()).getPath());
            }
            downloadingList.add(task);
        } else if (task.getDownloadState() != 2) {
            return;
        }
        task.setDownloadState(0);
        save(task);
        DownloadTableInfo queued = task;
        // Each start queues one entry; download's first check drops a stale entry whose record is
        // no longer waiting.
        queue.execute(() -> download(queued));
    }

    public synchronized void pauseDownload(DownloadTableInfo info) {
        DownloadTableInfo task = find(info.getAppId(), info.getResourceId());
        if (task != null) {
            // The state flips before the cancel, so the worker stops even if it has not yet
            // published its call.
            task.setDownloadState(2);
            save(task);
            stopRunning(task);
        }
    }

    /** Drops a download in progress, its record and its bytes. */
    public synchronized void deleteDownload(DownloadTableInfo info) {
        DownloadTableInfo task = find(info.getAppId(), info.getResourceId());
        if (task != null) {
            // Removing it first makes save ignore it, and makes the worker delete the file when
            // its run ends.
            downloadingList.remove(task);
            task.setDownloadState(2);
            stopRunning(task);
            downloading.getWritableDatabase().delete(DownloadTableMapping.DOWNLOADING, WHERE, new String[]{task.getAppId(), task.getResourceId()});
            // If this was the worker's download, the worker deletes the file again when it stops,
            // since the record is gone from the list.
            new File(task.getLocalFilePath()).delete();
        }
    }

    private void stopRunning(DownloadTableInfo task) {
        if (task == runningTask && running != null) {
            running.cancel();
        }
    }

    /** Deletes a downloaded file and its record. */
    public synchronized void deleteResource(DownloadResourceTableInfo info) {
        finished.getWritableDatabase().delete(DownloadTableMapping.FINISHED, WHERE, new String[]{info.getAppId(), info.getResourceId()});
        new File(info.getLocalFilePath()).delete();
    }

    private void download(DownloadTableInfo task) {
        synchronized (this) {
            // Runs on the queue thread; a record that was paused or deleted while it waited is
            // skipped.
            if (task.getDownloadState() != 0 || !downloadingList.contains(task)) {
                return;
            }
            task.setDownloadState(1);
            save(task);
        }
        File file = new File(task.getLocalFilePath());
        // Resumes from the bytes on disk, not from the stored progress; an absent file gives 0.
        long done = file.length();
        task.setProgress(done);
        try {
            Request.Builder request = new Request.Builder().url(task.getFileDownloadUrl());
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            Call call = client.newCall(request.build());
            synchronized (this) {
                runningTask = task;
                running = call;
                // If a pause or delete landed after the first check, the state is no longer 1 and
                // the new call is cancelled at once; passing null cancels nothing.
                stopRunning(task.getDownloadState() == 1 ? null : task);
            }
            try (Response response = call.execute(); InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, true)) {
                int code = response.code();
                // Any other status ends the run as a failure.
                if (code != 200 && code != 206) {
                    throw new IOException("HTTP " + code);
                }
                long length = response.body().contentLength();
                task.setTotalSize(code == 206 ? done + length : length);
                save(task);
                // a server that sends the whole file again: what is kept is skipped
                for (long left = code == 200 ? done : 0; left > 0; ) {
                    long skipped = in.skip(left);
                    if (skipped <= 0) {
                        throw new IOException("shorter than what is kept");
                    }
                    left -= skipped;
                }
                byte[] buffer = new byte[8192];
                long reported = SystemClock.uptimeMillis();
                int n;
                // The state is checked before each read, so a pause or delete ends the copy after
                // the current buffer.
                while (running(task) && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    task.setProgress(done += n);
                    // Progress is written and reported at most about every 300 ms of uptime, plus
                    // once when the run ends.
                    if (SystemClock.uptimeMillis() - reported >= 300) {
                        reported = SystemClock.uptimeMillis();
                        save(task);
                    }
                }
            }
        } catch (IOException e) {
            // a download that failed or was cut short waits, paused, to be resumed
        }
        synchronized (this) {
            runningTask = null;
            running = null;
            // A deleted record loses its file. A run still in state 1 whose bytes reach the total
            // is finished. Anything else is saved as paused, with a failed run turning 1 into 2.
            if (!downloadingList.contains(task)) {
                file.delete();
            } else if (task.getDownloadState() == 1 && task.getProgress() >= task.getTotalSize()) {
                finish(task);
            } else {
                if (task.getDownloadState() == 1) {
                    task.setDownloadState(2);
                }
                save(task);
            }
        }
    }

    /**
     * Synchronized so the worker sees the state changes that pause and delete make under the lock
     * on other threads.
     */
    private synchronized boolean running(DownloadTableInfo task) {
        return task.getDownloadState() == 1;
    }

    private void finish(DownloadTableInfo task) {
        // Removed from the list first, so this record is no longer saved; its last report is sent
        // directly instead.
        downloadingList.remove(task);
        task.setDownloadState(3);
        downloading.getWritableDatabase().delete(DownloadTableMapping.DOWNLOADING, WHERE, new String[]{task.getAppId(), task.getResourceId()});
        DownloadResourceTableInfo res = new DownloadResourceTableInfo();
        res.setAppId(task.getAppId());
        res.setResourceId(task.getResourceId());
        res.setTitle(task.getTitle());
        res.setImgUrl(task.getImgUrl());
        res.setTotalDuration(task.getTotalDuration());
        res.setResourceType(task.getResourceType() == 3 ? 2 : 1);
        res.setLocalFilePath(task.getLocalFilePath());
        res.setFileUrl(task.getFileDownloadUrl());
        res.setParentId(task.getParentId());
        res.setParentType(task.getParentType());
        res.setTopParentId(task.getTopParentId());
        res.setTopParentType(task.getTopParentType());
        put(finished, finishedTable, res);
        report(task);
    }

    /** Writes the download's record and tells the listeners (unless it was deleted). */
    private synchronized void save(DownloadTableInfo task) {
        // Records removed by delete or finish are neither written nor reported.
        if (downloadingList.contains(task)) {
            put(downloading, downloadingTable, task);
            report(task);
        }
    }

    private void report(DownloadTableInfo task) {
        // The state is captured now, but the record's size is read later on the main thread. The
        // listeners are copied so that one can remove itself while it is being called.
        int state = task.getDownloadState();
        ValvozaApplication.mainHandler.post(() -> {
            for (DownloadProgressListener listener : new ArrayList<>(listeners.values())) {
                listener.onProgress(task, task.getTotalSize(), state);
            }
        });
    }

    private static void put(DatabaseHelper db, TableMapping mapping, Object row) {
        ContentValues values = new ContentValues();
        mapping.writeRow(mapping.getTableName(), row, values);
        // CONFLICT_REPLACE replaces a row that clashes on the table's unique constraints instead
        // of failing.
        db.getWritableDatabase().insertWithOnConflict(mapping.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private DownloadTableInfo find(String appId, String resourceId) {
        for (DownloadTableInfo task : downloadingList) {
            if (Objects.equals(task.getAppId(), appId) && Objects.equals(task.getResourceId(), resourceId)) {
                return task;
            }
        }
        return null;
    }
}
