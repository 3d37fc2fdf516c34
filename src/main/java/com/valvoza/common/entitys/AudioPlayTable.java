/*
 * Gives the column names of audio_play as static getters, one fixed string each, so code that
 * builds SQL or ContentValues for the table spells every name the same way.
 */
package com.valvoza.common.entitys;

/**
 * The column names of the audio_play table (the play list and where each audio was left).
 */
public final class AudioPlayTable {

    /**
     * Private, so no instance is ever made; every member is static.
     */
    private AudioPlayTable() {
    }

    public static String getAppId() {
        return "app_id";
    }

    public static String getResourceId() {
        return "resource_id";
    }

    public static String getColumnId() {
        return "column_id";
    }

    public static String getTitle() {
        return "title";
    }

    public static String getContent() {
        return "content";
    }

    public static String getPlayUrl() {
        return "play_url";
    }

    public static String getCurrentPlayState() {
        return "current_play_state";
    }

    public static String getState() {
        return "state";
    }

    public static String getHasBuy() {
        return "has_buy";
    }

    public static String getProgress() {
        return "progress";
    }

    public static String getMaxProgress() {
        return "max_progress";
    }

    /**
     * The snake-case forms of AudioPlayEntity's createAt and updateAt.
     */
    public static String getCreateAt() {
        return "create_at";
    }

    public static String getUpdateAt() {
        return "update_at";
    }
}
