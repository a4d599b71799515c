/*
 * Decides whether to post a notification about apps that have gone unused for a long time, and
 * builds its text. The caller supplies the app list. isJunkOverThreshold checks that list against
 * the count and size thresholds in NotificationConfig and stores the summed size in appsTotalSize.
 * getNotifyModel later formats that stored size into the message. getNotifyModel should therefore
 * run after isJunkOverThreshold or calculateAppsTotalSize, or the size shown is 0 or stale.
 */
package com.ralrobex.spaceplus.main.notification.app;

import android.text.SpannableString;
import android.text.TextUtils;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.main.notification.BaseNotifyPush;
import com.ralrobex.spaceplus.main.notification.NotifyTextHelper;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.NotificationConfig;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.setting.control.manager.CloudControlManager;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/*
 * 长时间没有使用过的程序
 */
public class UnusedAppsPush extends BaseNotifyPush {
    /**
     * Held as passed in. getNotifyModel calls size() on it without a null check, so a null list
     * must never reach that method.
     */
    List<InstalledPackageInfo> installedPackages;  //应用列表
    /**
     * Total bytes of code, data and cache. It is written by calculateAppsTotalSize and read by
     * getNotifyModel.
     */
    long appsTotalSize = 0;


    public UnusedAppsPush(List<InstalledPackageInfo> list) {
        installedPackages = list;
    }


    @Override
    public boolean shouldSkip() {
        return NotificationConfig.getInstance().isAppMgrNotifyOn();
    }

    @Override
    public long getLastNotifyTime() {
        return NotificationConfig.getInstance().getLastNotifyTime();
    }

    @Override
    public long getNotifyInterval() {
        // Converts configured minutes to milliseconds, so 30 minutes becomes 1,800,000 ms.
        return NotificationConfig.getInstance().getNotifyIntervalMinutes() * 60 * 1000;
    }

    @Override
    public void recordNotifyTime() {
        NotificationConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
    }

    @Override
    public boolean isJunkOverThreshold() {
        // A null or empty list never notifies, and the size is not computed in that case.
        if (installedPackages == null || installedPackages.size() == 0) {
            return false;
        }

        NotificationConfig config = NotificationConfig.getInstance();
        int appsThresold = config.getAppCountThreshold();
        // With a threshold of 5, four apps return false before any size work is done.
        if (installedPackages.size() < appsThresold) {
            return false;
        }

        appsTotalSize = calculateAppsTotalSize();
        NLog.d(TAG, "isOverThresoldValue app  Size = %d M, cloud app over size = %d M", appsTotalSize / 1024 / 1024, config.getAppSizeThreshold());
        // The integer MB division truncates, so 209,715,199 bytes counts as 199 MB and does not
        // reach a 200 MB threshold.
        if (appsTotalSize / 1024 / 1024 < config.getAppSizeThreshold()) {
            return false;
        }

        return true;
    }

    /**
     * 计算应用大小
     */
    public long calculateAppsTotalSize() {
        // The field is reset first so that repeated calls do not add up across runs.
        appsTotalSize = 0;
        if (installedPackages != null) {
            for (InstalledPackageInfo info : installedPackages) {
                appsTotalSize += info.codeSize + info.dataSize + info.cacheSize;
            }
        }
        return appsTotalSize;
    }




    @Override
    public NotificationModel getNotifyModel() {
        NotificationModel result = new NotificationModel();
        String overDayCount = String.valueOf(NotificationConfig.getInstance().getUnusedDays());

        CloudControlNoticeBarBean.NoticeBarAppMgtBean botiticeBarAppMgtBean = CloudControlManager.getInstance().getNoticeBarAppMgtBean();

        // Requires a non-null list; see the note on installedPackages.
        int installedPackagesCount = installedPackages.size();
        String appsSizeStr = SizeFormatter.formatSize(appsTotalSize);
        int promptType = NotifyTextHelper.getPromptType(botiticeBarAppMgtBean);
        // Cloud text is tried first. An empty result falls through to the local string resources.
        String cloudNotifyStr = NotifyTextHelper.formatNotifyMsg(promptType, botiticeBarAppMgtBean, installedPackagesCount, overDayCount, appsSizeStr);
        NLog.e(TAG, "promptType = %s, cloud notifyMsg = %s", promptType, cloudNotifyStr);
        if (!TextUtils.isEmpty(cloudNotifyStr)) {
            SpannableString spanStr = SystemUtils.applyAllStarHighlights(cloudNotifyStr, R.color.ea);
            if (spanStr != null) {
                result.mTitle = spanStr;
            } else {
                result.mTitle = cloudNotifyStr;
            }

        } else {

            // Remaps 0 to 2 and 1 to 3. Value 2 uses the kb text with count, days and size. Every
            // other value uses the kc text with count and size only.
            if (promptType == 0) promptType = 2;
            if (promptType == 1) promptType = 3;
            if (promptType == 2) {
                String notifyTextStr = ResourceUtil.getFormattedString(R.string.kb, installedPackagesCount, overDayCount, appsSizeStr);
                NLog.e(TAG, "get data from promptType = %s, local title = %s", promptType, notifyTextStr);
                SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
                if (spanStr != null) {
                    result.mTitle = spanStr;
                } else {
                    result.mTitle = notifyTextStr;
                }
            } else {
                String notifyTextStr = ResourceUtil.getFormattedString(R.string.kc, installedPackagesCount, appsSizeStr);
                NLog.e(TAG, "get data from promptType = %s, local title = %s", promptType, notifyTextStr);
                SpannableString spanStr = SystemUtils.applyAllStarHighlights(notifyTextStr, R.color.ea);
                if (spanStr != null) {
                    result.mTitle = spanStr;
                } else {
                    result.mTitle = notifyTextStr;
                }
            }
        }


        result.mTickerTitle = result.mTitle;
        result.mRightButtonText = ResourceUtil.getString(R.string.ka);
        result.mNotifyId = 16;
        // The request code equals the notify id. The ids differ across these push types (11, 12,
        // 14, 15, 16), so each type gets its own request code.
        result.mPendingIntentRequestCode = result.mNotifyId;

        // Both text paths end in the same split here. Prompt types 0 and 2 report unused days with
        // type "8". All others report the size with type "9".
        if (promptType == 0 || promptType == 2) {
            result.mReportMsg = StringFormatUtil.format("%1$s款应用超过%2$s天未使用", installedPackagesCount, overDayCount);
            result.mReportType = "8";
        } else {
            result.mReportMsg = StringFormatUtil.format("%1$s款低频应用占用%2$s", installedPackagesCount, appsSizeStr);
            result.mReportType = "9";
        }
        result.mReportValue = appsSizeStr;
        return result;
    }
}
