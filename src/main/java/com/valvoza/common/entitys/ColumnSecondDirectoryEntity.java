package com.valvoza.common.entitys;

/**
 * One entry of a column's directory. The column screens add its fields.
 */
public class ColumnSecondDirectoryEntity {
    private String app_id;
    private String resource_id;
    /** 1 image-text, 2 audio, 3 video. */
    private int resource_type;
    private String title;
    private String audio_url;
    /** Seconds. */
    private int audio_length;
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
}
