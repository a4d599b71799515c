/*
 * Handles the low remaining storage notification, which StorageNotifyHelper raises itself rather
 * than building a model here. shouldNotify is overridden to run its own sequence of gates, ending
 * in the storage check. It records the notify time only when that check and the notify hours both
 * pass.
 */
package com.ralrobex.spaceplus.main.notification.junk;

import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotificationSender;
import com.ralrobex.spaceplus.main.notification.StorageNotifyHelper;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkStorageConfig;
import com.ralsadex.framework.log.NLog;

/*
 * APP 剩余存储空间不足
 */
public class JunkStorageLowPush extends BaseNotifyPush {
    @Override
    public boolean shouldNotify() {
        // Both the global push switch and the cloud notify switch must be on.
        if (!isPushEnabled() || !NotifySettings.getInstance().isNotifySwitchCloud()) return false;
        boolean individualSwitch = shouldSkip();
        NLog.d(TAG, "BaseNotifyPush = %s, individualSwitch = %b", this, individualSwitch);
        // The per-type value read from JunkStorageConfig must be true to go on.
        if (!individualSwitch) return false;
        boolean todaySent = hasSentToday();
        NLog.d(TAG, "JunkStorageUninsufficientPush checkTodayHaveSendThisNotifiType = %b", todaySent);
        // Stops once this type has been sent today, which limits it to once per day.
        if (todaySent) return false;

        if (isFrequencyExceeded()) {
            NLog.d(TAG, "JunkStorageUninsufficientPush checkNotifyFrequency = %b", true);
            return false;
        }
        // recordNotifyTime runs only when both conditions are true. A false result leaves the
        // stored last notify time unchanged.
        if (isJunkOverThreshold() && NotificationSender.getInstance().isWithinNotifyHours()) {
            recordNotifyTime();
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldSkip() {
        return JunkStorageConfig.getInstance().isJunkNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return JunkStorageConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyInterval() {
        // Converts configured minutes to milliseconds, so 120 minutes becomes 7,200,000 ms.
        return JunkStorageConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void recordNotifyTime() {

        NLog.d(TAG, "JunkStorageUninsufficientPush saveResult");
        JunkStorageConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    /**
     * StorageNotifyHelper checks each storage against JunkStorageConfig and shows the id-13
     * notification itself; true means it was shown.
     */
    @Override
    public boolean isJunkOverThreshold() {
        return StorageNotifyHelper.isStorageInsufficient();
    }

    @Override
    public NotificationModel getNotifyModel() {
        // Always returns null, so no model exists for this type.
        return null;
    }
}
