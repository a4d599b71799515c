package com.ralrobex.spaceplus.base.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * App-wide settings kept on the device: the version of each rule database downloaded from the
 * cloud, and the channel the build was made for.
 */
public class AppConfig {
    private static final String PREFS = "app_config";
    private static final String KEY_VERSION_PREFIX = "db_version_";

    /** The channel name when the build names none. */
    static final String DEFAULT_CHANNEL = "default";

    private static volatile AppConfig instance;

    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(SpaceApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /** The version of the database of that type on the device, "" when none was downloaded. */
    public String getVersion(String versionType) {
        return prefs.getString(KEY_VERSION_PREFIX + versionType, "");
    }

    public void setVersion(String versionType, String versionId) {
        prefs.edit().putString(KEY_VERSION_PREFIX + versionType, versionId).apply();
    }

    public String getChannel() {
        String channel = BuildInfo.getChannel();
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }
}
