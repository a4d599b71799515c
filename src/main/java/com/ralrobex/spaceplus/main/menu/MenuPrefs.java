package com.ralrobex.spaceplus.main.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.notification.PreferenceStore;

/**
 * Flags of the toolbar menu (for example whether the user has switched the theme once), kept in
 * the private "menu_config" file.
 */
public class MenuPrefs extends PreferenceStore {
    private static volatile MenuPrefs instance;
    private SharedPreferences prefs;

    public static MenuPrefs getInstance() {
        if (instance == null) {
            synchronized (MenuPrefs.class) {
                if (instance == null) {
                    instance = new MenuPrefs();
                }
            }
        }
        return instance;
    }

    private MenuPrefs() {
    }

    @Override
    public SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = SpaceApplication.getAppContext().getSharedPreferences("menu_config", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
