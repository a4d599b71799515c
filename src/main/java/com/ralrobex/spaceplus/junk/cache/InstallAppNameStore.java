/*
 * Looks up a stored app name for a file name in the application context's private
 * "install_app_name" preferences, through one shared instance.
 */
package com.ralrobex.spaceplus.junk.cache;

import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

public class InstallAppNameStore {
    private static InstallAppNameStore instance = new InstallAppNameStore();
    private static boolean loaded = false;
    private static boolean pending = false;

    public static final String[] keyNames = {"value",};

    public static InstallAppNameStore getInstance() {
        return instance;
    }

    private InstallAppNameStore() {
    }

    public String getAppName(String fileName) {
        // The preferences are fetched again on every call, and a key with no stored name yields an
        // empty string.
        SharedPreferences prefs = SpaceApplication.getContext().getSharedPreferences("install_app_name", 0);
        return prefs.getString(fileName, "");
    }

}
