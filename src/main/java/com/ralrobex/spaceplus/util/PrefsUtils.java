package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Typed access to preference files. Types: 1 String, 2 long, 3 boolean, 4 int, 5 float.
 */
public class PrefsUtils {
    public static final int TYPE_STRING = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_INT = 4;
    public static final int TYPE_FLOAT = 5;

    private static final String COMMON_FILE = "common_prefs";
    private static final String KEY_PERMISSION_RECORDED = "storage_permission_recorded";

    private static SharedPreferences prefs(String file) {
        return SpaceApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static boolean commit(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static void put(String file, String key, Object value, int type) {
        SharedPreferences.Editor editor = prefs(file).edit();
        switch (type) {
            case TYPE_STRING:
                editor.putString(key, value == null ? null : value.toString());
                break;
            case TYPE_LONG:
                editor.putLong(key, ((Number) value).longValue());
                break;
            case TYPE_BOOLEAN:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_INT:
                editor.putInt(key, ((Number) value).intValue());
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, ((Number) value).floatValue());
                break;
            default:
                throw new IllegalArgumentException("unknown preference type " + type);
        }
        editor.apply();
    }

    public static Object get(String file, String key, Object defaultValue, int type) {
        SharedPreferences prefs = prefs(file);
        switch (type) {
            case TYPE_STRING:
                return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
            case TYPE_LONG:
                return prefs.getLong(key, ((Number) defaultValue).longValue());
            case TYPE_BOOLEAN:
                return prefs.getBoolean(key, (Boolean) defaultValue);
            case TYPE_INT:
                return prefs.getInt(key, ((Number) defaultValue).intValue());
            case TYPE_FLOAT:
                return prefs.getFloat(key, ((Number) defaultValue).floatValue());
            default:
                throw new IllegalArgumentException("unknown preference type " + type);
        }
    }

    public static void putValue(String file, String key, Object value, int type) {
        put(file, key, value, type);
    }

    public static Object getValue(String file, String key, Object defaultValue, int type) {
        return get(file, key, defaultValue, type);
    }

    /** Whether the storage permission grant was already recorded (reported once). */
    public static boolean isPermissionRecorded() {
        return prefs(COMMON_FILE).getBoolean(KEY_PERMISSION_RECORDED, false);
    }

    public static void setPermissionRecorded(boolean recorded) {
        prefs(COMMON_FILE).edit().putBoolean(KEY_PERMISSION_RECORDED, recorded).apply();
    }
}
