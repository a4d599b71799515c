/*
 * Checks device storage and, when a volume's used share crosses a configured threshold, builds a
 * storage-warning notification and hands it to NotificationSender. isStorageInsufficient reads up
 * to three StorageInfo sources in order and stops at the first for which isLevelNotifyNeeded
 * returns true. getStorageLevel turns a size pair into level 1, 2 or 3 using JunkStorageConfig
 * thresholds. buildNotificationModel fills the title from cloud copy via NotifyTextHelper or from
 * local resources, and sets a fixed id and report fields.
 */
package com.ralrobex.spaceplus.main.notification;

import android.text.SpannableString;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.junk.engine.util.JunkEngineFlags;
import com.ralrobex.spaceplus.main.bean.StorageInfo;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkStorageConfig;
import com.ralrobex.spaceplus.util.FileCleaner;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.SystemStorageReader;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/**
 * 存储空间不足通知
 */

public class StorageNotifyHelper {

    public static final String TAG = BaseNotifyPush.TAG;

    /**
     * 获取存储空间占用百分比。
     *
     * @return 如果传入参数异常则返回-1
     */
    private static int getUsedSpacePercent(long allSize, long freeSize) {
        // Returns -1 when FileCleaner.percentOf throws IllegalArgumentException; the exception is
        // swallowed, so the caller only sees the -1.
        int usedSpacePercent = -1;
        try {
            usedSpacePercent = FileCleaner.percentOf((allSize - freeSize), allSize);
        } catch (IllegalArgumentException e) {
        }

        return usedSpacePercent;
    }

    /**
     * 获取存储空间占用等级。
     *
     * @param allSize  存储空间总大小
     * @param freeSize 存储空间可用大小
     * @return 1 严重不足，2 不足，3 正常
     */
    public static int getStorageLevel(long allSize, long freeSize) {
        int level = 3;

        // A non-positive total or negative free size keeps level 3 (normal) without computing any
        // percentage.
        if (allSize > 0 && freeSize >= 0) {
            int usedSpacePercent = getUsedSpacePercent(allSize, freeSize);
            if (-1 != usedSpacePercent) {
                // Config thresholds are free-space percentages, turned into used-space ones by 100
                // - x, and the stricter threshold2 is tested first. For example, threshold2 5 and
                // threshold 15 give 95 and 85, so 96% used is level 1, 90% is level 2 and 80%
                // stays 3.
                int percentThreshold2 = 100 - JunkStorageConfig.getInstance().getPercentThreshold2();
                NLog.d(TAG, "usedSpacePercent = %d, percentThreshold2 = %d",
                        usedSpacePercent, percentThreshold2);
                if (usedSpacePercent >= percentThreshold2) {
                    level = 1;
                } else {
                    int percentThreshold = 100 - JunkStorageConfig.getInstance().getPercentThreshold();
                    NLog.d(TAG, "percentThreshold = %d", percentThreshold);
                    if (usedSpacePercent >= percentThreshold) {
                        level = 2;
                    }
                }
            }
        }

        return level;
    }


    /**
     * 判断存储空间占用是否到达警戒线
     */
    public static boolean isStorageInsufficient() {
        boolean isInsufficient = false;

        StorageInfo systemSi = SystemStorageReader.read();

        boolean s_bSdcardDataSame = JunkEngineFlags.sdcardDataSame;
        NLog.d(TAG, "checkStorageWhetherInsufficient systemSi = %s, s_bSdcardDataSame = %b", systemSi, s_bSdcardDataSame);

        if (systemSi != null) {
            // storageType is 3 when the SD card and data share storage, otherwise 1.
            // isLevelNotifyNeeded never notifies for type 1, so in the separate case the system
            // reading cannot trigger and a later source decides.
            int storageType = s_bSdcardDataSame ? 3 : 1;
            isInsufficient = isLevelNotifyNeeded(systemSi.allSize, systemSi.freeSize, storageType);
        }

        // The cache-junk reading is checked as type 2 only when storage is separate; the
        // system-junk reading is checked as type 4 whenever nothing earlier returned true.
        if (!isInsufficient) {
            if (!s_bSdcardDataSame) {
                StorageInfo internalSdSi = FileCleaner.getCacheJunkInfo();
                NLog.d(TAG, "checkStorageWhetherInsufficient internalSdSi = %s", internalSdSi);
                if (internalSdSi != null) {
                    isInsufficient = isLevelNotifyNeeded(internalSdSi.allSize, internalSdSi.freeSize, 2);
                }
            }
        }

        if (!isInsufficient) {
            StorageInfo removeableSdSi = FileCleaner.getSystemJunkInfo();
            NLog.d(TAG, "checkStorageWhetherInsufficient removeableSdSi = %s", removeableSdSi);
            if (removeableSdSi != null) {
                isInsufficient = isLevelNotifyNeeded(removeableSdSi.allSize, removeableSdSi.freeSize, 4);
            }
        }

        return isInsufficient;
    }


    /**
     * 判断是否要弹出 等级不及格的 通知栏
     */
    private static boolean isLevelNotifyNeeded(long allSize, long freeSize, int storageType) {
        boolean isNeeded = false;

        int level = getStorageLevel(allSize, freeSize);
        //不弹出推送
        if (level == 3) {
            isNeeded = false;
        } else {
            if (storageType == 1) {
                isNeeded = false;
            } else {
                //计算空间百分比
                int freeSpacePercentInt = FileCleaner.percentOf(freeSize, allSize);
                // A percentage of 0 or less is raised to 1, so the text never shows 0% free.
                long freeSpacePercent = (long) freeSpacePercentInt > 0 ? freeSpacePercentInt : 1;
                // The result is whatever the sender returns, so a notification the sender
                // suppresses counts as not insufficient and later sources are still checked.
                isNeeded = NotificationSender.getInstance().showNotificationIfAllowed(
                        buildNotificationModel(level, freeSpacePercent));
            }
        }

        return isNeeded;
    }

    /**
     * 构建消息体
     *
     * @return NotificationModel
     */
    public static NotificationModel buildNotificationModel(int level, long freeSpacePercent) {
        NotificationModel model = new NotificationModel();

        // The storage level is passed as delegateType, which selects tipFour for level 1 and
        // tipThree for level 2.
        String[] data = NotifyTextHelper.getRubbishTitleAndContent(3, level);
        if (data != null) {
            // 云端文案由标题和正文拼接而成
            String title = data[0];
            String content = data[1];
            title += ", ";
            title += content;
            // Cloud text is formatted with the free percentage, for example "7%", while the local
            // strings kl and km get the used percentage, 100 - 7 = "93%".
            String strPercent = StringFormatUtil.format(title, new Object[]{
                    (freeSpacePercent + "%")});
            NLog.e(TAG, "get data from cloud title = %s", strPercent);
            // Falls back to the plain string when applyAllStarHighlights returns null.
            SpannableString mTitle = SystemUtils.applyAllStarHighlights(strPercent, R.color.ea);
            if (mTitle != null) {
                model.mTitle = mTitle;
            } else {
                model.mTitle = strPercent;
            }

        } else {
            String strPercent;
            if (level == 1) {
                strPercent = ResourceUtil.getFormattedString(R.string.kl, (100 - freeSpacePercent) + "%");
            } else {
                strPercent = ResourceUtil.getFormattedString(R.string.km, (100 - freeSpacePercent) + "%");
            }
            NLog.e(TAG, "get data from local title = %s", strPercent);
            SpannableString mTitle = SystemUtils.applyAllStarHighlights(strPercent, R.color.ea);
            if (mTitle != null) {
                model.mTitle = mTitle;
            } else {
                model.mTitle = strPercent;
            }

        }

        model.mTickerTitle = model.mTitle;
        model.mRightButtonText = ResourceUtil.getString(R.string.hg);
        // Id 13 is also used as the PendingIntent request code.
        model.mNotifyId = 13;
        model.mPendingIntentRequestCode = model.mNotifyId;

        //上报统计
        if (level == 1) {
            model.mReportMsg = StringFormatUtil.format("存储空间占用已达%s", (100 - freeSpacePercent) + "%");
            model.mReportType = "7";
        } else if (level == 2) {
            model.mReportMsg = StringFormatUtil.format("存储空间占用已达%s", (100 - freeSpacePercent) + "%");
            model.mReportType = "1";
        } else {
            model.mReportMsg = "invalid";
            model.mReportType = "-1";
        }
        model.mReportValue = String.valueOf(100 - freeSpacePercent);
        return model;
    }


}
