/*
 * Keeps one SQLiteOpenHelper per table name over the shared valvoza.db file, building each with
 * the application context. On the first request that finds the table missing, it creates the table
 * from its mapping's SQL. Reads go through query, which hands each cursor row to the mapping's
 * readRow. Writes go through upgradeTable, which replaces the table's rows in one transaction
 * using writeRow. onCreate and onUpgrade do nothing, so a table's schema comes only from the check
 * in getInstance.
 */
package com.valvoza.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's SQLite database, one helper a table: the table's mapping gives its schema, version and
 * how its rows map to objects. The table is created when first asked for.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "valvoza.db";

    /**
     * Keyed by table name, so two mappings for the same table share one helper: the one built
     * first, with its mapping.
     */
    private static final Map<String, DatabaseHelper> instances = new HashMap<>();

    private final TableMapping mapping;

    private final Context context;

    private DatabaseHelper(Context context, TableMapping mapping) {
        super(context, DATABASE_NAME, null, mapping.getVersion());
        this.mapping = mapping;
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context, TableMapping mapping) {
        DatabaseHelper helper = instances.get(mapping.getTableName());
        // The stored context is always an application context, so this is an identity check. A
        // different application context replaces the helper, closing the old one first.
        if (helper == null || helper.context != context.getApplicationContext()) {
            if (helper != null) {
                helper.close();
            }
            helper = new DatabaseHelper(context.getApplicationContext(), mapping);
            instances.put(mapping.getTableName(), helper);
        }
        // Runs on every call, so a table removed with dropTable is built again the next time
        // getInstance is asked for it.
        if (!helper.tableExists(mapping.getTableName())) {
            for (String sql : mapping.getCreateSql()) {
                helper.execSQL(sql);
            }
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean tableExists(String table) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{table})) {
            // An empty cursor and a zero count both mean the table is absent.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public <T> List<T> query(String table, String sql, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Rows come back in cursor order, and no match gives an empty list, never null.
                rows.add(mapping.<T>readRow(table, cursor));
            }
        }
        return rows;
    }

    public void dropTable(String table) {
        execSQL("DROP TABLE IF EXISTS " + table);
    }

    /**
     * Makes the table hold just these rows.
     */
    public void upgradeTable(String table, List<?> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // An empty list leaves the table empty. If an insert throws, endTransaction runs
            // without setTransactionSuccessful, so the delete is rolled back and the old rows
            // stay.
            db.delete(table, null, null);
            for (Object row : rows) {
                ContentValues values = new ContentValues();
                mapping.writeRow(table, row, values);
                // With CONFLICT_REPLACE, two rows with the same key keep the later one, so
                // duplicates in the list don't fail the transaction.
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
