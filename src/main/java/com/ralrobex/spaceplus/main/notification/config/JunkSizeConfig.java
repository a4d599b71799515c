package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.base.notify.NotifySettings;

/**
 * Settings of push 12, "too much junk".
 */
public class JunkSizeConfig extends PushConfig {
    private static volatile JunkSizeConfig instance;

    public static JunkSizeConfig getInstance() {
        if (instance == null) {
            synchronized (JunkSizeConfig.class) {
                if (instance == null) {
                    instance = new JunkSizeConfig();
                }
            }
        }
        return instance;
    }

    private JunkSizeConfig() {
        super("junk_size_last_notify_time", "TYPE_OVER_SIZE_HOURSE_LATER");
    }

    public boolean isJunkNotifyOn() {
        return !isJunkSwitchOff();
    }

    /**
     * Junk size in MB above which the push is shown; the size chosen in the notification settings.
     */
    public int getJunkSizeThreshold() {
        return NotifySettings.getInstance().getNotifyMessageSize();
    }

    public int getValue() {
        return getJunkSizeThreshold();
    }
}
