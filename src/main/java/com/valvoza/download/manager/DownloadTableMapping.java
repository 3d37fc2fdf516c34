/*
 * Maps the two download tables between SQLite rows and their entity objects for the common
 * TableMapping database layer. One instance serves one table, chosen by the name given to the
 * constructor: that name drives the CREATE statement and getTableName. readRow instead picks the
 * entity by the name passed in each call, and writeRow picks the columns by the object's class.
 * Both tables share twelve columns and the composite key (app_id, resource_id); the in-progress
 * table adds file name, state, progress and total size, and the finished table adds depth. Column
 * names in readRow, writeRow and getCreateSql are kept in step by hand.
 */
package com.valvoza.download.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvoza.common.database.TableMapping;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.common.entitys.DownloadTableInfo;

import java.util.Collections;
import java.util.List;

/**
 * The download tables: download_table (DownloadTableInfo, downloads in progress) and
 * download_resource_table (DownloadResourceTableInfo, finished ones), a row per app and resource.
 */
public class DownloadTableMapping implements TableMapping {

    public static final String DOWNLOADING = "download_table";
    public static final String FINISHED = "download_resource_table";

    /**
     * Table this instance creates and names; any value other than DOWNLOADING gets the finished
     * table's columns in getCreateSql.
     */
    private final String table;

    public DownloadTableMapping(String table) {
        this.table = table;
    }

    @Override
    public int getVersion() {
        // Both tables report this same fixed value, since the instance's table plays no part here.
        return 4;
    }

    /**
     * Builds the entity for the cursor's current row, chosen by the name argument rather than by
     * this instance's table. The unchecked cast means the caller's T must be DownloadTableInfo for
     * DOWNLOADING and DownloadResourceTableInfo for FINISHED, or the assignment at the call site
     * throws ClassCastException. The cursor must already sit on a row, and every column named here
     * must be present in the result set.
     */
    @Override
    public <T> T readRow(String name, Cursor c) {
        switch (name) {
            case DOWNLOADING:
                DownloadTableInfo info = new DownloadTableInfo();
                info.setAppId(c.getString(c.getColumnIndex("app_id")));
                info.setResourceId(c.getString(c.getColumnIndex("resource_id")));
                info.setTitle(c.getString(c.getColumnIndex("title")));
                info.setImgUrl(c.getString(c.getColumnIndex("img_url")));
                info.setTotalDuration(c.getInt(c.getColumnIndex("total_duration")));
                info.setResourceType(c.getInt(c.getColumnIndex("resource_type")));
                info.setLocalFilePath(c.getString(c.getColumnIndex("local_file_path")));
                info.setFileName(c.getString(c.getColumnIndex("file_name")));
                // The file_url column feeds the entity's download URL; writeRow stores it back
                // from getFileDownloadUrl under the same column name.
                info.setFileDownloadUrl(c.getString(c.getColumnIndex("file_url")));
                info.setParentId(c.getString(c.getColumnIndex("parent_id")));
                info.setParentType(c.getInt(c.getColumnIndex("parent_type")));
                info.setTopParentId(c.getString(c.getColumnIndex("top_parent_id")));
                info.setTopParentType(c.getInt(c.getColumnIndex("top_parent_type")));
                info.setDownloadState(c.getInt(c.getColumnIndex("download_state")));
                info.setProgress(c.getLong(c.getColumnIndex("progress")));
                info.setTotalSize(c.getLong(c.getColumnIndex("total_size")));
                return (T) info;
            case FINISHED:
                DownloadResourceTableInfo res = new DownloadResourceTableInfo();
                res.setAppId(c.getString(c.getColumnIndex("app_id")));
                res.setResourceId(c.getString(c.getColumnIndex("resource_id")));
                res.setTitle(c.getString(c.getColumnIndex("title")));
                res.setImgUrl(c.getString(c.getColumnIndex("img_url")));
                res.setTotalDuration(c.getInt(c.getColumnIndex("total_duration")));
                res.setResourceType(c.getInt(c.getColumnIndex("resource_type")));
                res.setLocalFilePath(c.getString(c.getColumnIndex("local_file_path")));
                // The finished table has no file_name, state, progress or size columns, so only
                // the shared columns and depth are read here.
                res.setFileUrl(c.getString(c.getColumnIndex("file_url")));
                res.setParentId(c.getString(c.getColumnIndex("parent_id")));
                res.setParentType(c.getInt(c.getColumnIndex("parent_type")));
                res.setTopParentId(c.getString(c.getColumnIndex("top_parent_id")));
                res.setTopParentType(c.getInt(c.getColumnIndex("top_parent_type")));
                res.setDepth(c.getInt(c.getColumnIndex("depth")));
                return (T) res;
            // Any other table name yields null instead of an entity.
            default:
                return null;
        }
    }

    /**
     * Fills v from obj by its runtime class and ignores name; an object of any other class, or
     * null, leaves v unchanged. Each put uses the same column name readRow reads, so a row written
     * here reads back into the same fields.
     */
    @Override
    public <T> void writeRow(String name, T obj, ContentValues v) {
        if (obj instanceof DownloadTableInfo) {
            DownloadTableInfo info = (DownloadTableInfo) obj;
            v.put("app_id", info.getAppId());
            v.put("resource_id", info.getResourceId());
            v.put("title", info.getTitle());
            v.put("img_url", info.getImgUrl());
            v.put("total_duration", info.getTotalDuration());
            v.put("resource_type", info.getResourceType());
            v.put("local_file_path", info.getLocalFilePath());
            v.put("file_name", info.getFileName());
            v.put("file_url", info.getFileDownloadUrl());
            v.put("parent_id", info.getParentId());
            v.put("parent_type", info.getParentType());
            v.put("top_parent_id", info.getTopParentId());
            v.put("top_parent_type", info.getTopParentType());
            v.put("download_state", info.getDownloadState());
            v.put("progress", info.getProgress());
            v.put("total_size", info.getTotalSize());
        } else if (obj instanceof DownloadResourceTableInfo) {
            DownloadResourceTableInfo res = (DownloadResourceTableInfo) obj;
            v.put("app_id", res.getAppId());
            v.put("resource_id", res.getResourceId());
            v.put("title", res.getTitle());
            v.put("img_url", res.getImgUrl());
            v.put("total_duration", res.getTotalDuration());
            v.put("resource_type", res.getResourceType());
            v.put("local_file_path", res.getLocalFilePath());
            v.put("file_url", res.getFileUrl());
            v.put("parent_id", res.getParentId());
            v.put("parent_type", res.getParentType());
            v.put("top_parent_id", res.getTopParentId());
            v.put("top_parent_type", res.getTopParentType());
            v.put("depth", res.getDepth());
        }
    }

    @Override
    public List<String> getCreateSql() {
        // Columns both tables share; each part ends with a comma so the table's own columns and
        // the primary key clause can be appended directly.
        String common = "app_id VARCHAR(64) NOT NULL, resource_id VARCHAR(64) NOT NULL, title TEXT, img_url TEXT,"
                + " total_duration INTEGER DEFAULT 0, resource_type INTEGER DEFAULT 0, local_file_path TEXT, file_url TEXT,"
                + " parent_id VARCHAR(64), parent_type INTEGER DEFAULT 0, top_parent_id VARCHAR(64), top_parent_type INTEGER DEFAULT 0,";
        // Only the exact DOWNLOADING name gets the progress columns; FINISHED and any other name
        // get depth.
        String own = DOWNLOADING.equals(table)
                ? " file_name TEXT, download_state INTEGER DEFAULT 0, progress INTEGER DEFAULT 0, total_size INTEGER DEFAULT 0,"
                : " depth INTEGER DEFAULT 0,";
        // For FINISHED this yields one statement, CREATE TABLE download_resource_table (app_id
        // VARCHAR(64) NOT NULL, ..., top_parent_type INTEGER DEFAULT 0, depth INTEGER DEFAULT 0,
        // PRIMARY KEY (app_id, resource_id)); the composite key forbids two rows for the same app
        // and resource.
        return Collections.singletonList("CREATE TABLE " + table + " (" + common + own + " PRIMARY KEY (app_id, resource_id))");
    }

    @Override
    public String getTableName() {
        return table;
    }
}
