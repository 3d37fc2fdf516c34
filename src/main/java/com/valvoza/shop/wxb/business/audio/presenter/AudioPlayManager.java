/*
 * Keeps process-wide audio playback state in one lazily created instance: the current play list,
 * the column list, a source id, and auto-play and enabled flags. Setting the play list, whole
 * through setPlayList or as a single entity through addToPlayList, also runs the audio_play table
 * steps through DatabaseHelper, with AudioPlayTableAdapter as the row mapping. setColumnList also
 * pushes the first column's id into AudioMediaPlayer.currentColumnId.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.text.TextUtils;

import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.entitys.AudioPlayEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayManager {
    private static AudioPlayManager mInstance;

    private List<AudioPlayEntity> playList;
    private List<AudioPlayEntity> columnList;
    private boolean autoPlay = true;
    private String sourceId = "";
    private boolean enabled = true;

    private AudioPlayManager() {
        playList = new ArrayList<>();
    }

    public static AudioPlayManager getInstance() {
        // Created on the first call; later calls return the same object.
        if (mInstance == null) {
            mInstance = new AudioPlayManager();
        }
        return mInstance;
    }

    /**
     * The result depends on a and d only, with null and empty treated alike. For example, a = null
     * and d = "" gives true, and a = "x" and d = "y" gives false.
     */
    public static boolean isSameText(String a, String b, String c, String d, String e, String f) {
        if (TextUtils.isEmpty(a)) {
            a = "";
        }
        if (TextUtils.isEmpty(b)) {
            b = "";
        }
        if (TextUtils.isEmpty(c)) {
            c = "";
        }
        if (TextUtils.isEmpty(d)) {
            d = "";
        }
        if (TextUtils.isEmpty(e)) {
            e = "";
        }
        if (TextUtils.isEmpty(f)) {
            f = "";
        }

            if (a.equals(d)) {
                return true;
            } else {
                return false;
            }

    }

    /**
     * 创建表，已存在则删除
     */
    private void createAudioPlayTable() {
        // The helper is built with this table mapping; the schema below matches
        // AudioPlayTableAdapter.getCreateSql.
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(ValvozaApplication.getGlobalContext(),new AudioPlayTableAdapter());
        boolean hasTable = databaseHelper.tableExists("audio_play");
        // Creates the table when it is missing and drops it when it exists, so after this call the
        // table exists only if it did not exist before.
        if (!hasTable) {
            databaseHelper.execSQL("CREATE TABLE audio_play ("
                    + "app_id VARCHAR(64) not null,"
                    + "user_id VARCHAR(64) not null,"
                    + "resource_id VARCHAR(64) not null,"
                    + "column_id VARCHAR(64) default \"\","
                    + "big_column_id VARCHAR(64) default \"\","
                    + "progress INTEGER default 0,"
                    + "max_progress INTEGER default 0,"
                    + "title VARCHAR(256) default \"\","
                    + "content TEXT default \"\","
                    + "play_url TEXT default \"\","
                    + "current_play_state INTEGER default 0,"
                    + "state INTEGER default 0,"
                    + "has_buy INTEGER default 0,"
                    + "try_play_url TEXT default \"\","
                    + "is_try INTEGER default 0,"
                    + "create_at DATETIME default '0000-00-00 00:00:00',"
                    + "update_at DATETIME default '0000-00-00 00:00:00',"
                    + "primary key (app_id, user_id, resource_id)"
                    + ")"
            );
        }else {
            databaseHelper.dropTable("audio_play");
        }
    }

    /**
     *  创建表，已存在则用播放列表更新
     */
    private void upgradeAudioPlayTable() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(ValvozaApplication.getGlobalContext(),new AudioPlayTableAdapter());
        boolean hasTable = databaseHelper.tableExists("audio_play");
        // When the table exists, upgradeTable receives the current playList. When it is missing,
        // it is created empty and playList is not written.
        if (!hasTable) {
            databaseHelper.execSQL("CREATE TABLE audio_play ("
                    + "app_id VARCHAR(64) not null,"
                    + "user_id VARCHAR(64) not null,"
                    + "resource_id VARCHAR(64) not null,"
                    + "column_id VARCHAR(64) default \"\","
                    + "big_column_id VARCHAR(64) default \"\","
                    + "progress INTEGER default 0,"
                    + "max_progress INTEGER default 0,"
                    + "title VARCHAR(256) default \"\","
                    + "content TEXT default \"\","
                    + "play_url TEXT default \"\","
                    + "current_play_state INTEGER default 0,"
                    + "state INTEGER default 0,"
                    + "has_buy INTEGER default 0,"
                    + "try_play_url TEXT default \"\","
                    + "is_try INTEGER default 0,"
                    + "create_at DATETIME default '0000-00-00 00:00:00',"
                    + "update_at DATETIME default '0000-00-00 00:00:00',"
                    + "primary key (app_id, user_id, resource_id)"
                    + ")"
            );
        }else {
            databaseHelper.upgradeTable("audio_play",playList);
        }

    }

    /**
     * Replaces rather than appends: the list ends up holding only this entity. Create then upgrade
     * run in that order. With an existing table, the first drops it and the second recreates it
     * empty. With no table, the first creates it and the second passes playList to upgradeTable.
     */
    public void addToPlayList(AudioPlayEntity playEntity) {
        if (playList == null) {
            playList = new ArrayList<>();
        } else {
            playList.clear();
        }
        playList.add(playEntity);
        createAudioPlayTable();
        upgradeAudioPlayTable();
    }


    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPlayList(List<AudioPlayEntity> playList) {
        // Keeps the caller's list object itself, so the caller's later changes show through
        // getPlayList. A null argument is stored and returned as is.
        this.playList = playList;
        createAudioPlayTable();
        upgradeAudioPlayTable();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public List<AudioPlayEntity> getPlayList() {
        return playList;
    }

    public void setColumnList(List<AudioPlayEntity> columnList) {
        this.columnList = columnList;
        if (columnList != null && columnList.size() > 0) {
            // With play-all on, the first entry's big column id becomes the current column;
            // otherwise its column id does. A null or empty list leaves currentColumnId as it was.
            AudioMediaPlayer.currentColumnId = AudioListLoadMorePresenter.instance.getPlayingAll() ? columnList.get(0).getBigColumnId() : columnList.get(0).getColumnId();
        }
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<AudioPlayEntity> getColumnList() {
        // Never returns null: a missing list is replaced by a new empty list, which is kept.
        if (columnList == null) {
            columnList = new ArrayList<>();
        }
        return columnList;
    }

    public boolean isSingleItem() {
        // True only when there is exactly one entry; the list is read through the shared instance.
        if (1 == AudioPlayManager.getInstance().getPlayList().size()) {
            return true;
        } else {
            return false;
        }
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
