/*
 * Names the columns of a search history table keyed by user, alongside the _ID column inherited
 * from BaseColumns.
 */
package com.valvoza.common.entitys;

import android.provider.BaseColumns;

public class SearchHistoryEntity implements BaseColumns {
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_USER_ID = "user_id";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_CREATE = "create_at";
}
