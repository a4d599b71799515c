/*
 * Decides whether to remind the user that junk has not been cleaned for a configured number of
 * days, and builds that reminder. The switch, the last notify time and the interval come from
 * JunkLongUnusedConfig. The last clean time comes from NotifyParamConfig. getNotifyModel prefers
 * cloud-supplied title and content, with the day count filled in, and falls back to a local string
 * resource.
 */
package com.ralrobex.spaceplus.main.notification.junk;

import android.text.SpannableString;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.main.notification.NotifyTextHelper;
import com.ralrobex.spaceplus.main.notification.NotificationUtils;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/*
 * 长时间没有清理过垃圾
 */

public class JunkLongUnusedPush extends BaseNotifyPush {


    @Override
    public boolean shouldSkip() {
        return JunkLongUnusedConfig.getInstance().isJunkNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return JunkLongUnusedConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyInterval() {
        // Converts configured minutes to milliseconds, so 60 minutes becomes 3,600,000 ms.
        return JunkLongUnusedConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void recordNotifyTime() {
        // Stores the current time, which getLastNotifyTime returns from then on.
        JunkLongUnusedConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    @Override
    public boolean isJunkOverThreshold() {
        long notifyIntervalDays = JunkLongUnusedConfig.getInstance().getNotifyIntervalDays();
        // Converts days to milliseconds before passing them to
        // NotificationUtils.getIntervalMillis, so 3 days becomes 259,200,000 ms. The value
        // returned is the threshold the elapsed time is compared against.
        long lastCleanTime = NotificationUtils.getIntervalMillis(86400000L * notifyIntervalDays);
        long time = NotifyParamConfig.getInstance().getLastJunkCleanTime();
        NLog.d(TAG, "JunkLongTimeUnusedPush isOverThresoldValue lastCleanTime = %d ,  current value = %d , distance time = %d 小时 , distance days = %d day,notifyIntervalDay = %d day ", time, System.currentTimeMillis(), ((System.currentTimeMillis() - time) / 1000 / 3600), ((System.currentTimeMillis() - time) / 1000 / 3600 / 24), notifyIntervalDays);
        // The comparison is strictly greater, so elapsed time exactly equal to the threshold does
        // not notify.
        if (System.currentTimeMillis() - time > lastCleanTime) {
            NLog.d(TAG, "JunkLongTimeUnusedPush isOverThresoldValue over than %d days, do  notify", notifyIntervalDays);
            return true;
        }

        NLog.d(TAG, "JunkLongTimeUnusedPush isOverThresoldValue not over than %d days, do not notify", notifyIntervalDays);
        return false;
    }

    @Override
    public NotificationModel getNotifyModel() {
        NotificationModel result = new NotificationModel();
        // The day count shown is the configured interval, not the actual number of days since the
        // last clean.
        String overDayCount = String.valueOf(JunkLongUnusedConfig.getInstance().getNotifyIntervalDays());
        String[] cloundDatas = NotifyTextHelper.getTitleAndContent(1);

        if (cloundDatas != null) {
            // Reads elements 0 and 1 of the cloud array and joins them with ", " into one format
            // string. The day count fills its first placeholder.
            String cloundStr = cloundDatas[0] + ", " + cloundDatas[1];
            String notifyTextStr = StringFormatUtil.format(cloundStr, new Object[]{overDayCount});
            NLog.e(TAG, "get data from cloud title = %s", notifyTextStr);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        } else {
            NLog.e(TAG, "get data from local");
            String notifyTextStr = ResourceUtil.getFormattedString(R.string.ko, overDayCount);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        }

        result.mTickerTitle = result.mTitle;
        result.mRightButtonText = ResourceUtil.getString(R.string.hg);
        result.mNotifyId = 11;
        result.mPendingIntentRequestCode = result.mNotifyId;
        // The report message and report value both carry the configured days, under report type
        // "3".
        result.mReportMsg = StringFormatUtil.format("您已经%s天没有清理垃圾了", new Object[]{overDayCount});
        result.mReportType = "3";
        result.mReportValue = overDayCount;
        return result;
    }
}
