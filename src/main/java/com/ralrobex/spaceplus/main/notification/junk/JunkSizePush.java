/*
 * Decides whether to post a notification when scanned junk exceeds a size threshold, and builds
 * it. isJunkOverThreshold and getNotifyModel each query JunkSizeManager.getJunkSize(1) separately,
 * so the size shown can differ from the size that was checked. The switch and timing come from
 * JunkSizeConfig. The text is taken from the cloud first, with a local string as fallback.
 */
package com.ralrobex.spaceplus.main.notification.junk;

import android.text.SpannableString;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotifyTextHelper;
import com.ralrobex.spaceplus.main.notification.NotificationUtils;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkSizeConfig;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

public class JunkSizePush extends BaseNotifyPush {


    @Override
    public boolean shouldSkip() {
        return JunkSizeConfig.getInstance().isJunkNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return JunkSizeConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyInterval() {
        return JunkSizeConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void recordNotifyTime() {
        JunkSizeConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    @Override
    public boolean isJunkOverThreshold() {
        int thresoldSize = JunkSizeConfig.getInstance().getJunkSizeThreshold();  //MB
        long totalSize = JunkSizeManager.getInstance().getJunkSize(1);
        // Converts bytes to whole MB, truncating. For example, 157,286,400 bytes becomes 150 MB,
        // which is over a 100 MB threshold.
        long totalSizeM = totalSize / 1024 / 1024;
        NLog.d(TAG, "totalSizeByte = %d, junkSize = %d, overSizeThresold = %d,NotificationUtils.debugMode = %b", totalSize, totalSizeM, thresoldSize, NotificationUtils.debugMode);
        // debugMode forces true. Otherwise both conditions must hold. The totalSizeM > 0 check
        // stops sizes under 1 MB from notifying even when the threshold is 0 or negative.
        if (NotificationUtils.debugMode || (totalSizeM > thresoldSize && totalSizeM > 0)) {
            return true;
        }
        return false;
    }

    @Override
    public NotificationModel getNotifyModel() {
        // The size is read again here instead of reusing the value from the threshold check.
        long totalSize = JunkSizeManager.getInstance().getJunkSize(1);
        String junkSize = SizeFormatter.formatSize(totalSize);
        NotificationModel result = new NotificationModel();
        String[] cloundDatas = NotifyTextHelper.getTitleAndContent(2);
        if (cloundDatas != null) {
            // Joins cloud title and content with ", ". The formatted junk size fills the first
            // placeholder.
            String cloundStr = cloundDatas[0] + ", " + cloundDatas[1];
            String notifyTextStr = StringFormatUtil.format(cloundStr, new Object[]{junkSize});
            NLog.e(TAG, "get data from cloud title = %s", notifyTextStr);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }

        } else {
            NLog.e(TAG, "get data from local");
            String notifyTextStr = ResourceUtil.getFormattedString(R.string.kn, junkSize);
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }
        }

        result.mTickerTitle = result.mTitle;
        result.mRightButtonText = ResourceUtil.getString(R.string.hg);
        result.mNotifyId = 12;
        result.mPendingIntentRequestCode = result.mNotifyId;
        // The same byte count is formatted three ways: formatSize for the title, formatSize with 0
        // for the report message, and formatForReport for the report value.
        result.mReportMsg = StringFormatUtil.format("发现%s垃圾", new Object[]{SizeFormatter.formatSize(totalSize, 0)});
        result.mReportType = "2";
        result.mReportValue = SizeFormatter.formatForReport(totalSize);
        return result;
    }
}
