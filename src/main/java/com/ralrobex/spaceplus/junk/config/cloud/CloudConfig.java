package com.ralrobex.spaceplus.junk.config.cloud;

import android.content.Context;

import com.ralrobex.spaceplus.junk.config.JunkConfig;

/**
 * Cloud numbers of the junk scan.
 */
public class CloudConfig {
    private static CloudConfig instance;

    private CloudConfig(Context context) {
    }

    public static synchronized CloudConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CloudConfig(context);
        }
        return instance;
    }

    /**
     * Share of a screenshot's size won back by saving it as a JPEG, in percent (0 when unset).
     */
    public int getScreenShotsCompressPercent() {
        return JunkConfig.getInt("junk_scan_flag_key", "junk_screen_shots_compress_percent", 0);
    }
}
