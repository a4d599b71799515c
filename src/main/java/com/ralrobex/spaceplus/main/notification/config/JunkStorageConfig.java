package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.base.notify.NotifySettings;

/**
 * Settings of push 13, "storage running out". Thresholds are free-space percents: below the first
 * the storage is short, below the second it is critical.
 */
public class JunkStorageConfig extends PushConfig {
    private static final int FREE_PERCENT_LOW = 20;
    private static final int FREE_PERCENT_CRITICAL = 10;

    private static volatile JunkStorageConfig instance;

    public static JunkStorageConfig getInstance() {
        if (instance == null) {
            synchronized (JunkStorageConfig.class) {
                if (instance == null) {
                    instance = new JunkStorageConfig();
                }
            }
        }
        return instance;
    }

    private JunkStorageConfig() {
        super("junk_storage_last_notify_time", "TYPE_STORAGE_INSUFFICIENT_HOURSE_LATER");
    }

    /**
     * Needs both the cloud junk switch and the storage reminder switch of the settings screen.
     */
    public boolean isJunkNotifyOn() {
        return !isJunkSwitchOff() && NotifySettings.getInstance().isNotifyMessageStorage();
    }

    public int getPercentThreshold() {
        return FREE_PERCENT_LOW;
    }

    public int getPercentThreshold2() {
        return FREE_PERCENT_CRITICAL;
    }

    public int getValue() {
        return getPercentThreshold();
    }
}
