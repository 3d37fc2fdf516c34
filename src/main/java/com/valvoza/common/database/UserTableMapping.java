/*
 * Maps LoginUser objects to and from rows of the user_table SQLite table, in the same shape as the
 * learning record mapping. getCreateSql defines fourteen columns, writeRow copies each field into
 * ContentValues under its column name, and readRow rebuilds a LoginUser from the cursor's current
 * row by looking each column up by name. Adding a field means adding it in all three methods with
 * the same column name.
 */
package com.valvoza.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valvoza.common.entitys.LoginUser;

import java.util.Arrays;
import java.util.List;

/**
 * User Table
 */
public class UserTableMapping implements TableMapping {

    @Override
    public int getVersion() {
        // Returns the same value, 4, as the learning record mapping.
        return 4;
    }

    @Override
    public <T> T readRow(String name, Cursor cursor) {
        // Any name other than "user_table" returns null. The (T) cast is unchecked, so a caller
        // expecting another type fails with ClassCastException where the result is assigned.
        switch (name) {
            case "user_table":
                LoginUser loginUser = new LoginUser();
                loginUser.setRowId(cursor.getString(cursor.getColumnIndex("row_id")));
                loginUser.setId(cursor.getString(cursor.getColumnIndex("id")));
                loginUser.setWxOpenId(cursor.getString(cursor.getColumnIndex("wx_open_id")));
                loginUser.setWxUnionId(cursor.getString(cursor.getColumnIndex("wx_union_id")));
                loginUser.setApi_token(cursor.getString(cursor.getColumnIndex("api_token")));
                loginUser.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                loginUser.setWxNickname(cursor.getString(cursor.getColumnIndex("wx_nickname")));
                loginUser.setWxAvatar(cursor.getString(cursor.getColumnIndex("wx_avatar")));
                loginUser.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                loginUser.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                loginUser.setSuperVipId(cursor.getString(cursor.getColumnIndex("super_vip_id")));
                // The two is_ columns are INTEGER in the table, so they are read with getInt while
                // every other column is read as a string.
                loginUser.setIsSuperVip(cursor.getInt(cursor.getColumnIndex("is_super_vip")));
                loginUser.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
                loginUser.setIsCompanyUser(cursor.getInt(cursor.getColumnIndex("is_company_user")));
                return (T) loginUser;
            default:
                break;
        }
        return null;
    }

    @Override
    public <T> void writeRow(String name, T obj, ContentValues values) {
        switch (name) {
            case "user_table":
                // A non-LoginUser obj falls through to default, so values stays empty for this
                // table.
                if (obj instanceof LoginUser) {
                    LoginUser loginUser = (LoginUser) obj;
                    values.put("row_id", loginUser.getRowId());
                    values.put("id", loginUser.getId());
                    values.put("wx_open_id", loginUser.getWxOpenId());
                    values.put("wx_union_id", loginUser.getWxUnionId());
                    values.put("api_token", loginUser.getApi_token());
                    values.put("user_id", loginUser.getUserId());
                    values.put("wx_nickname", loginUser.getWxNickname());
                    values.put("wx_avatar", loginUser.getWxAvatar());
                    values.put("phone", loginUser.getPhone());
                    values.put("shop_id", loginUser.getShopId());
                    values.put("super_vip_id", loginUser.getSuperVipId());
                    values.put("is_super_vip", loginUser.getIsSuperVip());
                    values.put("company_id", loginUser.getCompanyId());
                    values.put("is_company_user", loginUser.getIsCompanyUser());
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public List<String> getCreateSql() {

        // row_id is the primary key, so no two rows may share it. The last four columns carry
        // defaults (empty string and 0) that apply when an insert omits them.
        String userSql = "CREATE TABLE user_table ("
                + "row_id TEXT PRIMARY KEY ,"
                + "id TEXT,"
                + "wx_open_id TEXT,"
                + "wx_union_id TEXT,"
                + "api_token TEXT,"
                + "user_id TEXT,"
                + "wx_nickname TEXT,"
                + "wx_avatar TEXT,"
                + "phone TEXT,"
                + "shop_id TEXT,"
                + "super_vip_id VARCHAR(64) default \"\","
                + "is_super_vip INTEGER default 0,"
                + "company_id VARCHAR(64) default \"\","
                + "is_company_user INTEGER default 0)";
        return Arrays.asList(userSql);
    }

    @Override
    public String getTableName() {
        // Matches the name that readRow and writeRow switch on.
        return "user_table";
    }
}
