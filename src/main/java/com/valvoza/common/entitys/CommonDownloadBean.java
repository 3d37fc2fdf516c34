/*
 * Holds one row of the download choice list, in a single shape for groups and single items alike,
 * plus the selection flags the list reads. Nothing here checks that the fields set match the row's
 * kind.
 */
package com.valvoza.common.entitys;

/**
 * A row of the download choice list: a group (a column, with its item count) or a single item
 * (an audio, resourceType 2, or a video, 3, with its length in seconds and its media url).
 * enable: it may still be chosen (not downloaded yet).
 */
public class CommonDownloadBean {
    private String appId;
    private String resourceId;
    /**
     * Type 2 pairs with audioLength and type 3 with videoLength; both lengths default to 0.
     */
    private int resourceType;
    private String title;
    private String imgUrl;
    private String url;
    private int audioLength;
    private int videoLength;
    /**
     * Reads 0 until a group's item count is set.
     */
    private int periodicalCount;
    /**
     * selected and lastItem both start false.
     */
    private boolean selected;
    private boolean lastItem;
    /**
     * Starts true, so a new row may be chosen until it is marked downloaded.
     * ColumnSecondDirectoryEntity's enable starts false.
     */
    private boolean enable = true;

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

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getPeriodicalCount() {
        return periodicalCount;
    }

    public void setPeriodicalCount(int periodicalCount) {
        this.periodicalCount = periodicalCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
