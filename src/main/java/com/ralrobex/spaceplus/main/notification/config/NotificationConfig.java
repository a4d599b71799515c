package com.ralrobex.spaceplus.main.notification.config;

/**
 * Settings of push 16, "apps not used for days".
 */
public class NotificationConfig extends PushConfig {
    private static final int UNUSED_DAYS = 7;
    private static final int APP_COUNT_THRESHOLD = 3;
    private static final int APP_SIZE_THRESHOLD_MB = 100;

    private static volatile NotificationConfig instance;

    public static NotificationConfig getInstance() {
        if (instance == null) {
            synchronized (NotificationConfig.class) {
                if (instance == null) {
                    instance = new NotificationConfig();
                }
            }
        }
        return instance;
    }

    private NotificationConfig() {
        super("appmgr_unused_last_notify_time", "TYPE_APPMGT_LONG_TIME_NOT_USED_HOURSE_LATER");
    }

    public boolean isAppMgrNotifyOn() {
        return !isAppMgtSwitchOff();
    }

    /**
     * An app counts as unused when it was not opened, and has been installed, for this many days.
     */
    public int getUnusedDays() {
        return UNUSED_DAYS;
    }

    public int getAppCountThreshold() {
        return APP_COUNT_THRESHOLD;
    }

    /**
     * Total size in MB the unused apps must reach.
     */
    public int getAppSizeThreshold() {
        return APP_SIZE_THRESHOLD_MB;
    }
}
