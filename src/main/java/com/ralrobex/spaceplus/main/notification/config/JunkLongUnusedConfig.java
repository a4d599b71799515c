package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;

/**
 * Settings of push 11, "junk not cleaned for days". Also holds the notice-bar colours every push
 * uses.
 */
public class JunkLongUnusedConfig extends PushConfig {
    private static volatile JunkLongUnusedConfig instance;

    public static JunkLongUnusedConfig getInstance() {
        if (instance == null) {
            synchronized (JunkLongUnusedConfig.class) {
                if (instance == null) {
                    instance = new JunkLongUnusedConfig();
                }
            }
        }
        return instance;
    }

    private JunkLongUnusedConfig() {
        super("junk_long_unused_last_notify_time", "TYPE_OVER_DAY_HOURSE_LATER");
    }

    public boolean isJunkNotifyOn() {
        return !isJunkSwitchOff();
    }

    /**
     * Days without a clean before the push; the reminder interval chosen in the notification
     * settings.
     */
    public int getNotifyIntervalDays() {
        return NotifySettings.getInstance().getNotifyMessageInterval();
    }

    public int getValue() {
        return getNotifyIntervalDays();
    }

    public String getBackgroundColor() {
        return getBgColor();
    }

    public String getTitleColor() {
        return getTextColor();
    }

    /**
     * The days are counted from this clean.
     */
    public void setLastCleanTime(long time) {
        NotifyParamConfig.getInstance().setLastJunkCleanTime(time);
    }
}
