/*
 * Decides whether to suggest a memory boost when none has run for a configured number of days and
 * memory use is high, and builds that notification. Elapsed time is measured from the last clean
 * time in BoostPreferences. Usage comes from MemoryUsageUtil. The switch, timing and thresholds
 * come from RamLongUnusedConfig. The running app count stored in BoostPreferences decides between
 * cloud and local text.
 */
package com.ralrobex.spaceplus.main.notification.ram;

import android.text.SpannableString;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.onekey.MemoryUsageUtil;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotifyTextHelper;
import com.ralrobex.spaceplus.main.notification.NotificationUtils;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.RamLongUnusedConfig;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/*
 * 长时间没有进行手机加速
 */
public class RamLongUnusedPush extends BaseNotifyPush {


    @Override
    public boolean shouldSkip() {
        return RamLongUnusedConfig.getInstance().isBoostNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return RamLongUnusedConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyInterval() {
        // Converts configured minutes to milliseconds, so 30 minutes becomes 1,800,000 ms.
        return RamLongUnusedConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void recordNotifyTime() {
        RamLongUnusedConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    @Override
    public boolean isJunkOverThreshold() {
        long notifyIntervalDays = RamLongUnusedConfig.getInstance().getNotifyIntervalDays();
        // Converts days to milliseconds before passing them to
        // NotificationUtils.getIntervalMillis, so 5 days becomes 432,000,000 ms. The result is the
        // minimum time since the last boost.
        long lastOptimizeTime = NotificationUtils.getIntervalMillis(86400000L * notifyIntervalDays);
        long lastTime = BoostPreferences.getInstance().getLastCleanTime();
        NLog.d(TAG, "RamLongTimeNoUsedPush isOverThresoldValue distance time = %d 小时 , distance days = %d day,notifyIntervalDay = %d day ", ((System.currentTimeMillis() - lastTime) / 1000 / 3600), ((System.currentTimeMillis() - lastTime) / 1000 / 3600 / 24), notifyIntervalDays);
        // Only a strictly shorter elapsed time returns false, so time exactly equal to the
        // threshold goes on to the memory check.
        if (System.currentTimeMillis() - lastTime < lastOptimizeTime) {
            NLog.d(TAG, "RamLongTimeNoUsedPush isOverThresoldValue not over than %d days, do not notify", notifyIntervalDays);
            return false;
        }

        int mUsedMemoryPercent = MemoryUsageUtil.getUsagePercent();
        int usedSpaceThresold = RamLongUnusedConfig.getInstance().getUsedPercentThreshold();
        NLog.d(TAG, "RamLongTimeNoUsedPush mUsedMemoryPercent = %d , usedSpaceThresold = %d", mUsedMemoryPercent, usedSpaceThresold);
        // Usage equal to the threshold notifies. With a threshold of 80, usage of 80 passes and
        // usage of 79 does not.
        if (mUsedMemoryPercent < usedSpaceThresold) {//未到达阈值，不弹通知
            NLog.d(TAG, "isTheCleanIntervalOverFiveDays not over than d%, do not notify", usedSpaceThresold);
            return false;
        }
        NLog.d(TAG, "RamLongTimeNoUsedPush not used over than %d days and used space over %d , do  notify", notifyIntervalDays, usedSpaceThresold);

        return true;
    }

    @Override
    public NotificationModel getNotifyModel() {
        NotificationModel result = new NotificationModel();

        String[] cloundDatas = NotifyTextHelper.getTitleAndContent(5);
        int runningAppCount = BoostPreferences.getInstance().getRunningAppCount();
        NLog.e(TAG, "runningAppCount = %d", runningAppCount);
        // Cloud text is used only when the array is present and the running app count is non-zero.
        // A count of 0 always uses NotificationUtils.getNotifyText.
        if (cloundDatas != null && runningAppCount != 0) {
            // Unlike the other pushes, title and content are joined with no separator.
            String cloundStr = cloundDatas[0] + cloundDatas[1];
            // The count is passed as a string to fill the first placeholder.
            String notifyTextStr = StringFormatUtil.format(cloundStr, new Object[]{String.valueOf(runningAppCount)});
            NLog.e(TAG, "get data from cloud title = %s", notifyTextStr);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        } else {
            NLog.e(TAG, "get data from local");
            String notifyTextStr = NotificationUtils.getNotifyText(runningAppCount);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        }

        result.mTickerTitle = result.mTitle;
        result.mRightButtonText = ResourceUtil.getString(R.string.kd);
        result.mNotifyId = 15;
        result.mPendingIntentRequestCode = result.mNotifyId;
        // The report carries the configured interval days, not the measured elapsed days, under
        // report type "6".
        String overDayCount = String.valueOf(RamLongUnusedConfig.getInstance().getNotifyIntervalDays());
        result.mReportMsg = StringFormatUtil.format("用户%s天没有进行手机加速的操作", overDayCount);
        result.mReportType = "6";
        result.mReportValue = overDayCount;

        return result;
    }
}
