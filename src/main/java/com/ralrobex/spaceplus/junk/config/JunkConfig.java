package com.ralrobex.spaceplus.junk.config;

import com.ralrobex.spaceplus.base.db.CloudConfigDb;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * Junk switches and numbers of the cloud configuration (table = section), for this app version;
 * the default when the configuration does not have the key or cannot be read.
 */
public class JunkConfig {

    public static String getString(String section, String key, String def) {
        return CloudConfigDb.getInstance().queryString(section, key, BuildInfo.getVersionCode(), def, null);
    }

    public static int getInt(String section, String key, int def) {
        String value = getString(section, key, null);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * "true"/"false" or a number (non-zero is true).
     */
    public static boolean getBoolean(String section, String key, boolean def) {
        String value = getString(section, key, null);
        if (value == null) {
            return def;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        try {
            return Integer.parseInt(value) != 0;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
