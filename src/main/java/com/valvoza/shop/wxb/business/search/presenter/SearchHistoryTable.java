/*
 * Maps search_history rows to and from SearchHistory objects for a TableMapping database layer,
 * and supplies the table name, the create statement and a version number. Any other table name
 * gives null on read and leaves the values unchanged on write.
 */
package com.valvoza.shop.wxb.business.search.presenter;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.TableMapping;
import com.valvoza.common.entitys.SearchHistory;

import java.util.Arrays;
import java.util.List;

public class SearchHistoryTable implements TableMapping {

    @Override
    public int getVersion(){
        return 4;
    }

    @Override
    public Object readRow(String tableName, Cursor cursor) {
        Object object;
        switch (tableName) {
            case "search_history":
                // Only id, content and create_at are read back; the user_id column is not carried
                // into the object.
                object = new SearchHistory(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("create_at")));
                break;
            default:
                object = null;
                break;
        }
        return object;
    }

    @Override
    public <T> void writeRow(String tableName, T object, ContentValues values) {
        switch (tableName) {
            case "search_history":
                if (object instanceof SearchHistory) {
                    SearchHistory target = (SearchHistory) object;
                    values.put("id", target.getmId());
                    // The owner column is filled from UserManager at write time, not from the
                    // object.
                    values.put("user_id", UserManager.getUserIdOrAnonymous());
                    values.put("content", target.getmContent());
                    values.put("create_at", target.getmCreate());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public List<String> getCreateSql() {
        // The key pairs id with user_id, so the same id can be stored once for each user.
        return Arrays.asList(
                "CREATE TABLE search_history (id TEXT,user_id TEXT,content TEXT,create_at TEXT, PRIMARY KEY (id,user_id))"
        );
    }

    @Override
    public String getTableName() {
        return "search_history";
    }
}
