package com.ralrobex.spaceplus.main.notification.config;

/**
 * Settings of push 14, "memory almost full".
 */
public class RamLowMemoryConfig extends PushConfig {
    private static final int FREE_PERCENT_THRESHOLD = 20;

    private static volatile RamLowMemoryConfig instance;

    public static RamLowMemoryConfig getInstance() {
        if (instance == null) {
            synchronized (RamLowMemoryConfig.class) {
                if (instance == null) {
                    instance = new RamLowMemoryConfig();
                }
            }
        }
        return instance;
    }

    private RamLowMemoryConfig() {
        super("ram_low_memory_last_notify_time", "TYPE_RAM_INSUFFICIENT_HOURSE_LATER");
    }

    public boolean isBoostNotifyOn() {
        return !isRamSwitchOff();
    }

    /**
     * Free memory percent below which the push is shown.
     */
    public int getFreePercentThreshold() {
        return FREE_PERCENT_THRESHOLD;
    }
}
