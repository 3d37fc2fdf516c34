/*
 * Carries one directory entry: its ids, type, title, media urls with their lengths, and the try
 * and bought flags. It also holds the column it sits in and a download enable flag. The snake-case
 * fields follow the directory JSON, which ColumnDirectoryEntity holds as resource_list. columnId,
 * bigColumnId and columnTitle are in camel case instead.
 */
package com.valvoza.common.entitys;

/**
 * One entry of a column's directory. The column screens add its fields.
 */
public class ColumnSecondDirectoryEntity {
    private String app_id;
    /**
     * CommonDownloadBean carries the same pair as appId and resourceId.
     */
    private String resource_id;
    /** 1 image-text, 2 audio, 3 video. */
    private int resource_type;
    private String title;
    /**
     * Paired with audio_length below. CommonDownloadBean instead keeps one url field with separate
     * audioLength and videoLength.
     */
    private String audio_url;
    /** Seconds. */
    private int audio_length;
    /**
     * isTry and isHasBuy are int flags. Their getters keep the is prefix, giving getIsTry and
     * getIsHasBuy rather than boolean-style names.
     */
    private int isTry;
    private int isHasBuy;
    private String columnId;
    private String bigColumnId;
    private String columnTitle;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getAudio_length() {
        return audio_length;
    }

    public void setAudio_length(int audio_length) {
        this.audio_length = audio_length;
    }

    public int getIsTry() {
        return isTry;
    }

    public void setIsTry(int isTry) {
        this.isTry = isTry;
    }

    public int getIsHasBuy() {
        return isHasBuy;
    }

    public void setIsHasBuy(int isHasBuy) {
        this.isHasBuy = isHasBuy;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getBigColumnId() {
        return bigColumnId;
    }

    public void setBigColumnId(String bigColumnId) {
        this.bigColumnId = bigColumnId;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    // the column pages: the rows' pictures and videos, and whether a row may be chosen for download

    private String img_url;
    /**
     * video_url and video_length sit beside audio_url and audio_length, so one entry object can
     * hold both kinds of url.
     */
    private String video_url;
    /** Seconds. */
    private int video_length;
    /**
     * Defaults to false, so an entry can't be chosen for download until this is set.
     * CommonDownloadBean's enable starts true instead.
     */
    private boolean enable;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getVideo_length() {
        return video_length;
    }

    public void setVideo_length(int video_length) {
        this.video_length = video_length;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
