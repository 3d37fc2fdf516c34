/*
 * Contract for a table mapping: version, table name, create statements, and conversion between
 * objects and rows.
 */
package com.valvoza.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface TableMapping {
    int getVersion();

    <T> T readRow(String name, Cursor cursor);

    <T> void writeRow(String name, T obj, ContentValues values);

    List<String> getCreateSql();

    String getTableName();
}
