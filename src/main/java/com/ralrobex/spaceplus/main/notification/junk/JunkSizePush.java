package com.ralrobex.spaceplus.main.notification.junk;

import android.text.SpannableString;

import com.ralrobex.spaceplus.base.utils.SpanStringUtil;
import com.ralrobex.spaceplus.junk.engine.junk.JunkDataManager;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotifyCloudHelper;
import com.ralrobex.spaceplus.main.notification.NotifyHelper;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkSizeConfig;
import com.ralrobex.spaceplus.util.ByteSizeUtil;
import com.ralrobex.spaceplus.util.FormatUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

public class JunkSizePush extends BaseNotifyPush {


    @Override
    public boolean isIndividualSwitchOn() {
        return JunkSizeConfig.getInstance().isJunkNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return JunkSizeConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyIntervalMillis() {
        return JunkSizeConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void saveResult() {
        JunkSizeConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    @Override
    public boolean isOverThresholdValue() {
        // The threshold is in whole megabytes.
        int thresoldSize = JunkSizeConfig.getInstance().getJunkSizeThreshold();  //MB
        long totalSize = JunkDataManager.getInstance().getTotalSize(1);
        // Bytes are truncated to whole MB. For example, 10,485,759 bytes counts as 9 MB.
        long totalSizeM = totalSize / 1024 / 1024;
        NLog.d(TAG, "totalSizeByte = %d, junkSize = %d, overSizeThresold = %d,NotifyHelper.testFlag = %b", totalSize, totalSizeM, thresoldSize, NotifyHelper.testFlag);
        // Junk under 1 MB never notifies even with a threshold of 0, unless the test flag is set.
        // A size equal to the threshold does not notify.
        if (NotifyHelper.testFlag || (totalSizeM > thresoldSize && totalSizeM > 0)) {
            return true;
        }
        return false;
    }

    @Override
    public NotificationModel createNotificationModel() {
        // The size is read again here, so the value shown can differ from the one checked in
        // isOverThresholdValue.
        long totalSize = JunkDataManager.getInstance().getTotalSize(1);
        String junkSize = SizeFormatUtil.formatSize(totalSize);
        NotificationModel result = new NotificationModel();
        String[] cloundDatas = NotifyCloudHelper.getCloudTitles(2);
        if (cloundDatas != null) {
            String cloundStr = cloundDatas[0] + ", " + cloundDatas[1];
            String notifyTextStr = FormatUtil.format(cloundStr, new Object[]{junkSize});
            NLog.e(TAG, "get data from cloud title = %s", notifyTextStr);
            SpannableString spanStr = SpanStringUtil.getColoredSpan(notifyTextStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = notifyTextStr;
            }

        } else {
            NLog.e(TAG, "get data from local");
            String notifyTextStr = ResourceUtil.getString(R.string.kn, junkSize);
            SpannableString spanStr = SpanStringUtil.getColoredSpan(notifyTextStr, R.color.ea);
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
        result.mReportMsg = FormatUtil.format("发现%s垃圾", new Object[]{ByteSizeUtil.formatWithUnit(totalSize, 0)});
        result.mReportType = "2";
        result.mReportValue = ByteSizeUtil.formatValue(totalSize);
        return result;
    }
}
