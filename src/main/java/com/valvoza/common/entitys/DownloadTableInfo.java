/*
 * Holds one download that is waiting, running or paused: its key pair, display data, the url and
 * target file, the parent ids and types, and the live state and byte counts. DownloadManager2
 * keeps these objects in memory and rewrites each one's row as it changes. The same instance is
 * read on the worker thread and handed to listeners on the main thread.
 */
package com.valvoza.common.entitys;

/**
 * A download in progress, as the download list keeps it (table download_table). resourceType: 2
 * audio, 3 video. downloadState: 0 waiting, 1 downloading, 2 paused, 3 finished. progress and
 * totalSize are bytes; localFilePath is the whole path of the file, fileName its last part.
 */
public class DownloadTableInfo {
    /**
     * appId and resourceId together identify the download; DownloadManager2 finds, resumes, pauses
     * and deletes by this pair.
     */
    private String appId;
    private String resourceId;
    private String title;
    private String imgUrl;
    /** Seconds. */
    private int totalDuration;
    private int resourceType;
    /**
     * When the caller leaves this null, startDownload fills it in: a url ending in lesson.mp3 for
     * resource r9 gives fileName r9.mp3 under files/download.
     */
    private String localFilePath;
    private String fileName;
    private String fileDownloadUrl;
    private String parentId;
    private int parentType;
    private String topParentId;
    private int topParentType;
    /**
     * startDownload sets 0 and the worker sets 1. Pause, delete and a failed run set 2, and finish
     * sets 3 after removing the record. Records loaded at start-up are set to 2.
     */
    private int downloadState;
    /**
     * Read from the file's length when a run starts, then raised after each read.
     */
    private long progress;
    /**
     * On a 206 reply this is the kept bytes plus the body length, so 4000 kept and 6000 sent gives
     * 10000; on a 200 it is the body length.
     */
    private long totalSize;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public String getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public int getTopParentType() {
        return topParentType;
    }

    public void setTopParentType(int topParentType) {
        this.topParentType = topParentType;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
