/*
 * Holds one row of a big-column catalog. A row has identifiers, a title and start time, image
 * URLs, audio, video and M3U8 stream URLs with try variants, media lengths, a count, and three
 * boolean flags. All strings start empty and all numbers and flags start at 0 or false. Each field
 * has a plain getter and setter with no checks, so a null passed to a string setter replaces the
 * empty default.
 */
package com.valvoza.xebusiness.model.bean.course;

/**
 * 大专栏目录数据
 */
public final class BigColumnListItemData {
    /**
     * Kept as a plain int with no unit fixed here, and videoLength is kept the same way.
     */
    private int audioLength;
    private String imgUrlCompress = "";
    private String audioCompressUrl = "";
    /**
     * The try URLs for M3U8 and audio sit beside the full m3U8Url and audioUrl. The item only
     * carries both and does not choose which one is used.
     */
    private String tryM3U8Url = "";
    private String startAt = "";
    private String title = "";
    private String tryAudioUrl = "";
    private String videoUrl = "";
    private String imgUrl = "";
    /**
     * resourceId is a String while resourceType is an int, matching the pair in
     * BagListRequestParam.
     */
    private String resourceId = "";
    private String audioUrl = "";
    private int resourceType;
    private String appId = "";
    private int videoLength;
    private String m3U8Url = "";
    /**
     * isTry is an int, not a boolean, so its getter isTry() returns a number and its setter is
     * named setTry.
     */
    private int isTry;
    /**
     * These three are plain booleans starting false. Their setters drop the is prefix, so
     * setAllSingle writes isAllSingle, setSelected writes isSelected and setLastItem writes
     * isLastItem.
     */
    private boolean isAllSingle;
    private boolean isSelected;
    private boolean isLastItem;
    /**
     * Starts at 0 and is set only through setPeriodicalCount.
     */
    private int periodicalCount;


    public final String getAppId() {
        return this.appId;
    }

    public final String getAudioCompressUrl() {
        return this.audioCompressUrl;
    }

    public final int getAudioLength() {
        return this.audioLength;
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getImgUrlCompress() {
        return this.imgUrlCompress;
    }

    public final String getM3U8Url() {
        return this.m3U8Url;
    }

    public final int getPeriodicalCount() {
        return this.periodicalCount;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final int getResourceType() {
        return this.resourceType;
    }

    public final String getStartAt() {
        return this.startAt;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTryAudioUrl() {
        return this.tryAudioUrl;
    }

    public final String getTryM3U8Url() {
        return this.tryM3U8Url;
    }

    public final int getVideoLength() {
        return this.videoLength;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final boolean isAllSingle() {
        return this.isAllSingle;
    }

    public final boolean isLastItem() {
        return this.isLastItem;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Returns the stored int despite the is prefix, so callers compare it as a number rather than
     * as true or false.
     */
    public final int isTry() {
        return this.isTry;
    }

    /**
     * Writes isAllSingle. Nothing else in the class reads or changes it.
     */
    public final void setAllSingle(boolean isAllSingle) {
        this.isAllSingle = isAllSingle;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAudioCompressUrl(String audioCompressUrl) {
        this.audioCompressUrl = audioCompressUrl;
    }

    public final void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public final void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setImgUrlCompress(String imgUrlCompress) {
        this.imgUrlCompress = imgUrlCompress;
    }

    /**
     * Writes isLastItem. The value is only stored, and the class derives nothing from it.
     */
    public final void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public final void setM3U8Url(String m3U8Url) {
        this.m3U8Url = m3U8Url;
    }

    public final void setPeriodicalCount(int periodicalCount) {
        this.periodicalCount = periodicalCount;
    }

    public final void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public final void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Writes isSelected. The flag has no tie to the other two booleans.
     */
    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes an int, so any number is stored as is, 0 included.
     */
    public final void setTry(int isTry) {
        this.isTry = isTry;
    }

    public final void setTryAudioUrl(String tryAudioUrl) {
        this.tryAudioUrl = tryAudioUrl;
    }

    public final void setTryM3U8Url(String tryM3U8Url) {
        this.tryM3U8Url = tryM3U8Url;
    }

    public final void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
