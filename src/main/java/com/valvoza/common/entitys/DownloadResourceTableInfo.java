/*
 * Holds one finished download: the appId and resourceId pair that DownloadManager2 uses as the
 * record's key, what the offline list shows, the saved file's path, and the parent ids and types.
 * It is filled only through its setters. DownloadManager2.finish builds one from a
 * DownloadTableInfo when a download completes and writes it through the table mapping.
 */
package com.valvoza.common.entitys;

/**
 * A finished download, as the offline list keeps it (table download_resource_table).
 */
public class DownloadResourceTableInfo {
    private String appId;
    private String resourceId;
    private String title;
    private String imgUrl;
    /** 1 audio, 2 video. */
    private int resourceType;
    /**
     * A path under the app's files/download directory; deleteResource removes this file along with
     * the row.
     */
    private String localFilePath;
    /** Seconds. */
    private int totalDuration;
    private String parentId;
    private String topParentId;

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

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    // the download screens: the parents' types, the depth in the list and the file's url

    private int parentType;
    private int topParentType;
    /**
     * DownloadManager2.finish does not set depth, so the records it builds keep 0.
     */
    private int depth;
    /**
     * Copied from the in-progress record's fileDownloadUrl.
     */
    private String fileUrl;

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public int getTopParentType() {
        return topParentType;
    }

    public void setTopParentType(int topParentType) {
        this.topParentType = topParentType;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
