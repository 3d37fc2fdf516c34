/*
 * Lists column names for a table of lr records. Implementing BaseColumns also brings in the
 * standard _ID and _COUNT names.
 */
package com.valvoza.common.entitys;

import android.provider.BaseColumns;

public class LrEntity implements BaseColumns {
    public static final String COLUMN_NAME_LR_ID = "lr_id";
    public static final String COLUMN_NAME_LR_TITLE = "lr_title";
    public static final String COLUMN_NAME_LR_TYPE = "lr_type";
    public static final String COLUMN_NAME_LR_IMG = "img_url";
    public static final String COLUMN_NAME_LR_DESC = "lr_desc";
}
