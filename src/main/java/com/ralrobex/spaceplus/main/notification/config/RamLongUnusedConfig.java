package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.boost.BoostPreferences;

/**
 * Settings of push 15, "phone not boosted for days".
 */
public class RamLongUnusedConfig extends PushConfig {
    private static final int INTERVAL_DAYS = 3;
    private static final int USED_PERCENT_THRESHOLD = 60;

    private static volatile RamLongUnusedConfig instance;

    public static RamLongUnusedConfig getInstance() {
        if (instance == null) {
            synchronized (RamLongUnusedConfig.class) {
                if (instance == null) {
                    instance = new RamLongUnusedConfig();
                }
            }
        }
        return instance;
    }

    private RamLongUnusedConfig() {
        super("ram_long_unused_last_notify_time", "TYPE_RAM_LONG_TIME_NOT_USED_HOURSE_LATER");
    }

    public boolean isBoostNotifyOn() {
        return !isRamSwitchOff();
    }

    public int getNotifyIntervalDays() {
        return INTERVAL_DAYS;
    }

    /**
     * Used memory percent from which the push is shown once the days have passed.
     */
    public int getUsedPercentThreshold() {
        return USED_PERCENT_THRESHOLD;
    }

    /**
     * Called when a boost clean finishes; the days are counted from it.
     */
    public void recordCleanTime(long time) {
        BoostPreferences.getInstance().setLastCleanTime(time);
    }
}
