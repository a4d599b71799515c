/*
 * Typed wrapper over one SharedPreferences that the subclass supplies through getPreferences().
 * Each getter passes the caller's default straight through. Each put opens a new editor, writes
 * one key and hands the editor to PrefsUtils.apply. getPreferences is called on every access, so a
 * subclass may open the file lazily, as NoticeBarPrefs does.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.SharedPreferences;

import com.ralrobex.spaceplus.util.PrefsUtils;

public abstract class PreferenceStore {
    public abstract SharedPreferences getPreferences();

    public long getLong2(String key, long dftValue) {
        return getPreferences().getLong(key, dftValue);
    }

    public boolean getBoolean2(String key, boolean dftValue) {
        return getPreferences().getBoolean(key, dftValue);
    }

    public int getInt2(String key, int dftValue) {
        return getPreferences().getInt(key, dftValue);
    }

    public String getString2(String key, String dftValue) {
        return getPreferences().getString(key, dftValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        PrefsUtils.apply(editor);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        PrefsUtils.apply(editor);
    }

    /**
     * Writing several keys means calling this once per key, each with its own editor, so the
     * writes are not grouped into a single edit.
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        PrefsUtils.apply(editor);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        PrefsUtils.apply(editor);
    }

}
