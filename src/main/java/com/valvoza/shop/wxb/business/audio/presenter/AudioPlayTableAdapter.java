/*
 * Maps AudioPlayEntity objects to and from rows of the audio_play table for DatabaseHelper, and
 * supplies the table's version, name and create statement. readRow turns a cursor row into an
 * entity and tolerates older tables that lack the later columns. writeRow fills ContentValues,
 * tags the row with the current or anonymous user id, and rewinds the saved progress by five
 * seconds. The primary key of app, user and resource id allows one row per resource for each user
 * of each app.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.TableMapping;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.AudioPlayTable;

import java.util.Arrays;
import java.util.List;

public class AudioPlayTableAdapter implements TableMapping {
    @Override
    public int getVersion() {
        // The schema version number this mapping reports for the table.
        return 4;
    }

    @Override
    public Object readRow(String tableName, Cursor cursor) {
        AudioPlayEntity audioPlayEntity = new AudioPlayEntity();
        // These columns are read without checks. getColumnIndex returns -1 for a missing column,
        // so these columns must exist in every table this reads.
        audioPlayEntity.setAppId(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getAppId())));
        audioPlayEntity.setResourceId(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getResourceId())));
        audioPlayEntity.setContent(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getContent())));
        audioPlayEntity.setCurrentPlayState(cursor.getInt(cursor.getColumnIndex(AudioPlayTable.getCurrentPlayState())));
        audioPlayEntity.setPlayUrl(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getPlayUrl())));
        audioPlayEntity.setState(cursor.getInt(cursor.getColumnIndex(AudioPlayTable.getState())));
        audioPlayEntity.setTitle(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getTitle())));

        audioPlayEntity.setColumnId(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getColumnId())));
        audioPlayEntity.setHasBuy(cursor.getInt(cursor.getColumnIndex(AudioPlayTable.getHasBuy())));
        audioPlayEntity.setCreateAt(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getCreateAt())));
        audioPlayEntity.setUpdateAt(cursor.getString(cursor.getColumnIndex(AudioPlayTable.getUpdateAt())));

        // 判断字段在旧表中是否存在
        int tryPlayUrlIndex = cursor.getColumnIndex("try_play_url");
        // Columns that older tables may lack are read only when present; otherwise the entity
        // keeps its own default.
        if (tryPlayUrlIndex >= 0) {
            audioPlayEntity.setTryPlayUrl(cursor.getString(tryPlayUrlIndex));
        }

        int progressIndex = cursor.getColumnIndex(AudioPlayTable.getProgress());
        if (progressIndex >= 0) {
            audioPlayEntity.setProgress(cursor.getInt(progressIndex));
        }
        int maxProgressIndex = cursor.getColumnIndex(AudioPlayTable.getMaxProgress());
        if (maxProgressIndex >= 0) {
            audioPlayEntity.setMaxProgress(cursor.getInt(maxProgressIndex));
        }
        int isTryIndex = cursor.getColumnIndex("is_try");
        if (isTryIndex >= 0) {
            audioPlayEntity.setIsTry(cursor.getInt(isTryIndex));
        }
        return audioPlayEntity;
    }

    @Override
    public <T> void writeRow(String tableName, T row, ContentValues value) {
        // row must be an AudioPlayEntity; any other type throws ClassCastException.
        AudioPlayEntity audioPlayEntity = (AudioPlayEntity) row;

        value.put(AudioPlayTable.getAppId(), audioPlayEntity.getAppId());
        // user_id comes from the signed-in user, or the anonymous id, at write time, not from the
        // entity.
        value.put("user_id", UserManager.getUserIdOrAnonymous());
        value.put(AudioPlayTable.getResourceId(), audioPlayEntity.getResourceId());
        value.put(AudioPlayTable.getTitle(), audioPlayEntity.getTitle());
        value.put(AudioPlayTable.getContent(), audioPlayEntity.getContent());
        value.put(AudioPlayTable.getPlayUrl(), audioPlayEntity.getPlayUrl());
        value.put(AudioPlayTable.getCurrentPlayState(), audioPlayEntity.getCurrentPlayState());
        value.put(AudioPlayTable.getColumnId(), audioPlayEntity.getColumnId());
        value.put(AudioPlayTable.getState(), audioPlayEntity.getState());
        value.put(AudioPlayTable.getUpdateAt(), audioPlayEntity.getUpdateAt());
        value.put(AudioPlayTable.getHasBuy(), audioPlayEntity.getHasBuy());

        // create_at is put only when known. On insert the column default then applies, and on
        // update the stored value stays.
        if (audioPlayEntity.getCreateAt() != null) {
            value.put(AudioPlayTable.getCreateAt(), audioPlayEntity.getCreateAt());
        }
        value.put("try_play_url", audioPlayEntity.getTryPlayUrl());

        //存入的进度回退 5 秒，最小为 0
        int sub = audioPlayEntity.getProgress() - 5 * 1000;
        // For example, 12000 ms is stored as 7000, and 3000 ms gives -2000, which is stored as 0.
        if (sub < 0) {
            sub = 0;
        }
        value.put(AudioPlayTable.getProgress(), sub);
        value.put(AudioPlayTable.getMaxProgress(), audioPlayEntity.getMaxProgress());
        value.put("is_try", audioPlayEntity.getIsTry());
    }

    @Override
    public List<String> getCreateSql() {
        // Same schema as the statements in AudioPlayManager; the two must change together.
        return Arrays.asList("CREATE TABLE audio_play ("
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
    }

    @Override
    public String getTableName() {
        return "audio_play";
    }
}
