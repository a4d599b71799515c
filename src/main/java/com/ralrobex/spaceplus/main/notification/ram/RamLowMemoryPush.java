/*
 * Decides whether to warn that free memory is low, and builds the warning. isJunkOverThreshold
 * reads memory usage once into usedPercent, and getNotifyModel formats that stored value. The
 * check must therefore run before the model is built, or the text shows 0%. The switch, timing and
 * free percent threshold come from RamLowMemoryConfig.
 */
package com.ralrobex.spaceplus.main.notification.ram;

import android.text.SpannableString;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.boost.onekey.MemoryUsageUtil;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotifyTextHelper;
import com.ralrobex.spaceplus.main.notification.NotificationUtils;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.RamLowMemoryConfig;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/*
 * 内存不足
 */
public class RamLowMemoryPush extends BaseNotifyPush {
    /**
     * The last usage percent read by isJunkOverThreshold, and 0 until that method runs.
     */
    private int usedPercent;
    @Override
    public boolean shouldSkip() {
        return RamLowMemoryConfig.getInstance().isBoostNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return RamLowMemoryConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyInterval() {
        // Converts configured minutes to milliseconds, so 15 minutes becomes 900,000 ms.
        return RamLowMemoryConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void recordNotifyTime() {
        NLog.e(TAG, "RamUnsifficientConfigManager saveResult time = %d", System.currentTimeMillis());
        RamLowMemoryConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    @Override
    public boolean isJunkOverThreshold() {
        usedPercent = MemoryUsageUtil.getUsagePercent();
        // Free percent is 100 minus used. For example, 85% used gives 15 free, which is below a
        // threshold of 20 and so notifies.
        int curval = 100 - usedPercent;
        int thresoldPercentVal = RamLowMemoryConfig.getInstance().getFreePercentThreshold();
        NLog.d(TAG, "RamUnsufficientPush thresold value = %d, current value = %d", thresoldPercentVal, curval);
        //测试代码
        if( NotificationUtils.debugMode){
            NLog.d(TAG , "ramOverSpaceNotify  to the thresold value, do  notify ");
            return true;
        }
        // The comparison is strict, so free memory exactly equal to the threshold does not notify.
        if (curval < thresoldPercentVal) {
            NLog.d(TAG, "ramOverSpaceNotify  to the thresold value, do  notify ");
            return true;
        }
        return false;
    }

    @Override
    public NotificationModel getNotifyModel() {
        NotificationModel result = new NotificationModel();

        String[] cloundDatas = NotifyTextHelper.getTitleAndContent(4);

        if (cloundDatas != null) {
            String cloundStr = cloundDatas[0] + ", " + cloundDatas[1];
            // Appends "%" to the stored usage before filling the joined cloud format string.
            String notifyTextStr = StringFormatUtil.format(cloundStr, new Object[]{usedPercent + "%"});
            NLog.e(TAG, "get data from cloud title = %s", notifyTextStr);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        } else {
            NLog.e(TAG, "get data from local");
            String notifyTextStr = ResourceUtil.getFormattedString(R.string.kg, usedPercent + "%");
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        }

        result.mTickerTitle = result.mTitle;
        result.mRightButtonText = ResourceUtil.getString(R.string.cr);
        result.mNotifyId = 14;
        result.mPendingIntentRequestCode = result.mNotifyId;
        result.mReportMsg = StringFormatUtil.format("手机内存占用高达%s", new Object[]{usedPercent + "%"});
        result.mReportType = "4";
        // The report value is the bare number with no "%", while the report message includes it.
        result.mReportValue = String.valueOf(usedPercent);
        return result;
    }
}
