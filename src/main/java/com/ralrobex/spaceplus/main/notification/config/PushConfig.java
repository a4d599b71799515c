package com.ralrobex.spaceplus.main.notification.config;

import com.ralrobex.spaceplus.main.notification.NoticeBarPrefs;

/**
 * Common part of the per-type push settings: when this type was last shown, and how long to wait
 * before showing it again. After the user swipes a notification away, MyNotificationReceiver
 * stores a delay in hours under the type's key; after a tap it clears it, and the usual 48 hours
 * apply again.
 */
abstract class PushConfig extends NoticeBarPrefs {
    static final long DEFAULT_INTERVAL_MINUTES = 48 * 60;

    private final String lastNotifyKey;
    private final String hoursLaterKey;

    PushConfig(String lastNotifyKey, String hoursLaterKey) {
        this.lastNotifyKey = lastNotifyKey;
        this.hoursLaterKey = hoursLaterKey;
    }

    /**
     * 0 when this type was never shown.
     */
    public long getLastNotifyTime() {
        return getLong2(lastNotifyKey, 0);
    }

    public void setLastNotifyTime(long time) {
        putLong(lastNotifyKey, time);
    }

    public long getNotifyIntervalMinutes() {
        int hoursLater = getHoursLaterByType(hoursLaterKey);
        return hoursLater > 0 ? hoursLater * 60L : DEFAULT_INTERVAL_MINUTES;
    }
}
