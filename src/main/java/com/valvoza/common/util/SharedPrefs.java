package com.valvoza.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvoza.common.app.ValvozaApplication;

/**
 * Small values kept across starts, in one preferences file ("valvoza_file" unless init names
 * another). put stores ints, longs, booleans and strings; get returns the stored value or the
 * default.
 */
public final class SharedPrefs {

    private static Context context;
    private static String file = "valvoza_file";

    private SharedPrefs() {
    }

    public static void init(Context context, String file) {
        SharedPrefs.context = context.getApplicationContext();
        SharedPrefs.file = file;
    }

    private static SharedPreferences prefs() {
        Context app = ValvozaApplication.getGlobalContext();
        return (app != null ? app : context).getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        Object value = prefs().getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
