/*
 * Decides whether a description view should be made visible. If a first-install notice is
 * requested, the view is shown at once. Otherwise the view is shown at most once in each daily
 * slot, 10:00–15:00 ("am") and 15:00–21:00 ("pm"), and only when the junk size is above a fixed
 * threshold. Slot flags live in NotifySettings and the last-shown time lives in NotifyParamConfig.
 * When a full interval has passed since the view was last shown, both slot flags are cleared so
 * each slot can fire again.
 */
package com.ralrobex.spaceplus.main.notification;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DateTimeUtils;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;

public class DefaultNotificationPolicy implements NotificationPolicy {
    /**
     * 200 × 1024 × 1024 = 209,715,200; isJunkOverThreshold needs a junk size strictly greater than
     * this.
     */
    private long junkThreshold = 200 * 1024 * 1024L;

    /**
     * This method only ever sets the view to VISIBLE; it never hides it. Every time it shows the
     * view, it calls recordNotifyTime.
     */
    public void showIfNeeded(View descView) {
        if (isEnabled()) {
            boolean isjmend = isNotifyRequested();
            if (isjmend) {
                descView.setVisibility(View.VISIBLE);
                recordNotifyTime();
            } else {
                // With the default DAY interval, the view last shown 25 hours ago clears the "am"
                // and "pm" flags here, before the current slot is checked.
                boolean isNotNotifiedRecently = isNotNotifiedRecently();
                if (isNotNotifiedRecently) {
                    NotifySettings.getInstance().setNotifyRedPoint(false, "am");
                    NotifySettings.getInstance().setNotifyRedPoint(false, "pm");
                }
                // The slot is marked used even if the junk check below then fails, so a slot with
                // little junk spends its one chance.
                boolean redPointCanShow = updateTimeSlot();
                if (redPointCanShow) {
                    boolean isjunkoverflow = isJunkOverThreshold();
                    if (isjunkoverflow) {
                        descView.setVisibility(View.VISIBLE);
                        recordNotifyTime();
                    }
                }
            }
        }
    }

    public boolean isNotNotifiedRecently(){
        return !NotificationUtils.haveNotifiedWithin(getLastNotifyTime(), getNotifyInterval());
    }

    public boolean isNotifyRequested(){
        return NotifySettings.getInstance().isNotifyFirstInstall();
    }

    public boolean isEnabled(){
        return true;
    }

    /**
     * Marks the current slot (10:00-15:00 as "am", 15:00-21:00 as "pm") as used;
     * returns true only the first time within a slot.
     */
    public boolean updateTimeSlot(){
        boolean isNeedShow = false;
        long currentTime = System.currentTimeMillis();
        // The comparisons are strict, so at exactly 15:00, and before 10:00 or after 21:00,
        // neither branch runs and the method returns false.
        if(DateTimeUtils.getTodayHourMillis(15) > currentTime
                && currentTime > DateTimeUtils.getTodayHourMillis(10)
                && !NotifySettings.getInstance().isNotifyRedPoint("am")){
            NotifySettings.getInstance().setNotifyRedPoint(true, "am");
            isNeedShow = true;
        }else if(currentTime > DateTimeUtils.getTodayHourMillis(15)
                && currentTime < DateTimeUtils.getTodayHourMillis(21)
                && !NotifySettings.getInstance().isNotifyRedPoint("pm")){
            NotifySettings.getInstance().setNotifyRedPoint(true, "pm");
            isNeedShow = true;
        }
        return isNeedShow;
    }

    @Override
    public long getLastNotifyTime(){
        return NotifyParamConfig.getInstance().getLastNotifyStorageOversizePointTime();
    }

    @Override
    public long getNotifyInterval(){
        return NotificationUtils.DAY;
    }

    @Override
    public void recordNotifyTime(){
        // The stored time feeds getLastNotifyTime and so decides when the slot flags are next
        // cleared.
        NotifyParamConfig.getInstance().setLastNotifyStorageOversizePointTime(System.currentTimeMillis());
        NotifySettings.getInstance().setCloudNotifyFirstInstall(false);
    }

    @Override
    public boolean isJunkOverThreshold() {
        return JunkSizeManager.getInstance().getJunkSize(1) > junkThreshold;
    }

    @Override
    public NotificationModel getNotifyModel() {
        return null;
    }

    @Override
    public boolean shouldSkip() {
        return false;
    }


}
