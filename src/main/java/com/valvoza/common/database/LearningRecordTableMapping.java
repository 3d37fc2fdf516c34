/*
 * Maps LearningRecord objects to and from rows of the lr_table SQLite table. getCreateSql builds
 * the table, writeRow fills ContentValues for a write, and readRow rebuilds an object from the
 * cursor's current row. The column names in these three methods must agree, since each read looks
 * its column up by name.
 */
package com.valvoza.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvoza.common.entitys.LearningRecord;

import java.util.Arrays;
import java.util.List;

/**
 * Learning record table mapping
 */
public class LearningRecordTableMapping implements TableMapping {

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public <T> T readRow(String name, Cursor cursor) {
        // Only the name "lr_table" produces an object; any other name returns null, and a null
        // name throws NullPointerException from the string switch.
        switch (name) {
            case "lr_table":
                LearningRecord learningRecord = new LearningRecord();
                learningRecord.setLrId(cursor.getString(cursor.getColumnIndex("lr_id")));
                learningRecord.setLrType(cursor.getString(cursor.getColumnIndex("lr_type")));
                learningRecord.setLrTitle(cursor.getString(cursor.getColumnIndex("lr_title")));
                // The img_url column feeds the image field, matching the key writeRow uses.
                learningRecord.setLrImg(cursor.getString(cursor.getColumnIndex("img_url")));
                learningRecord.setLrDesc(cursor.getString(cursor.getColumnIndex("lr_desc")));
                return (T) learningRecord;
            default:
                break;
        }
        return null;
    }

    @Override
    public <T> void writeRow(String name, T obj, ContentValues values) {
        switch (name) {
            case "lr_table":
                // If obj is not a LearningRecord, control falls through to default and values is
                // left untouched.
                if (obj instanceof LearningRecord) {
                    LearningRecord learningRecord = (LearningRecord) obj;
                    values.put("lr_id", learningRecord.getLrId());
                    values.put("lr_type", learningRecord.getLrType());
                    values.put("lr_title", learningRecord.getLrTitle());
                    values.put("img_url", learningRecord.getLrImg());
                    values.put("lr_desc", learningRecord.getLrDesc());
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public List<String> getCreateSql() {
        String sql = "CREATE TABLE lr_table ("
                + "lr_id TEXT PRIMARY KEY ,"
                + "lr_type TEXT,"
                + "lr_title TEXT,"
                + "img_url TEXT,"
                + "lr_desc TEXT)";
        return Arrays.asList(sql);
    }

    @Override
    public String getTableName() {
        return "lr_table";
    }
}
