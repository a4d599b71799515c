/*
 * Stores notification bookkeeping in a private SharedPreferences file named
 * "notify_param_config_sp_name": timestamps, per-category push counts, a push date string and a
 * few flags. It also reads the cloud notice-bar control to derive the daily limit, interval and
 * allowed hours. Callers go through the lazily created singleton, and the inherited
 * PreferenceStore helpers (getLong2, putLong, getInt2 and so on) do the reads and writes. The
 * cloud-backed getters fall back to built-in defaults whenever the bean, its common section or a
 * field is missing, empty or parses to 0.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralsadex.framework.log.NLog;

/**
 * 通知参数配置项
 */
public class NotifyParamConfig extends PreferenceStore {

    /**
     * The tag is taken from NotifySettings, so this class logs under that class's simple
     * name.
     */
    public static final String TAG = NotifySettings.class.getSimpleName();

    /**
     * 清理垃圾最后时间
     */
    private static final String KEY_LAST_JUNK_CLEAN_TIME = "last_junk_clean_time";
    /**
     * 首次安装时间
     */
    private static final String KEY_APP_FIRST_INSTALL_TIME = "app_first_install_time";

    //应用管理第一次打开检测通知栏
    private static final String KEY_HAVE_CHECKED_APP_MGR_NOTIFICAITON = "have_checked_app_mgr_notificaiton";
    /**
     * 上次通知时间
     */
    private static final String KEY_LAST_NOTIFY_TIME = "last_notify_time";

    /**
     * Four counters: the overall count plus one each for junk, app-management and boost pushes.
     * Their setters only overwrite the stored value, so incrementing and resetting are left to
     * callers, for example against the date held under KEY_NOTIFICATION_TIME.
     */
    private static final String KEY_NOTIFICATION_COUNT = "key_notification_count";
    private static final String KEY_NOTIFICATION_COUNT_FOR_JUNK = "key_notification_count_for_junk";
    private static final String KEY_NOTIFICATION_COUNT_FOR_APPMGT = "key_notification_count_for_appmgt";
    private static final String KEY_NOTIFICATION_COUNT_FOR_BOOST = "key_notification_count_for_boost";
    /**
     * Holds the push date as a string that defaults to "" in getKeyNotificationTime, so its format
     * is whatever the caller writes.
     */
    private static final String KEY_NOTIFICATION_TIME = "key_notification_time";
    /**
     * 上次通知存储空间告急时间
     */
    private static final String KEY_LAST_NOTIFY_STORAGE_OVERSIZE_TIME = "last_notify_storage_oversize_point_time";
    /**
     * volatile so the double-checked test in getInstance sees a fully constructed object when
     * another thread created it.
     */
    private static volatile NotifyParamConfig instance;
    private SharedPreferences prefs;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first test from creating two instances.
     */
    public static NotifyParamConfig getInstance() {
        if (instance == null) {
            // The lock is NotifySettings.class, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (NotifySettings.class) {
                if (instance == null) {
                    instance = new NotifyParamConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public SharedPreferences getPreferences() {
        // Opened on first use and cached in prefs; the application context is used, so the file is
        // not tied to any Activity.
        if (null == prefs) {
            prefs = SpaceApplication.getContext().getSharedPreferences("notify_param_config_sp_name", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 获取上次清理垃圾时间
     */
    public long getLastJunkCleanTime() {
        return this.getLong2(KEY_LAST_JUNK_CLEAN_TIME, 0);
    }

    /**
     * 设置上次清理垃圾时间
     */
    public void setLastJunkCleanTime(long value) {
        this.putLong(KEY_LAST_JUNK_CLEAN_TIME, value);
    }

    /**
     * 获取首次安装时间
     */
    public long getAppFirstInstallTime() {
        // Reads straight from the SharedPreferences object instead of going through getLong2, with
        // a default of 0 when the value was never set.
        return this.getPreferences().getLong(KEY_APP_FIRST_INSTALL_TIME, 0);
    }

    /**
     * 设置首次安装时间
     */
    public void setAppFirstInstallTime(long value) {
        this.putLong(KEY_APP_FIRST_INSTALL_TIME, value);
    }

    /**
     * 应用管理第一次打开检测通知栏
     *
     * @return boolean
     */
    public boolean isCheckedAppMgrNotification() {
        return this.getBoolean2(KEY_HAVE_CHECKED_APP_MGR_NOTIFICAITON, false);
    }

    /**
     * 应用管理第一次打开检测通知栏
     */
    public void setCheckedAppMgrNotification(boolean value) {
        this.putBoolean(KEY_HAVE_CHECKED_APP_MGR_NOTIFICAITON, value);
    }

    public void setLongValue(String key, long value) {
        this.putLong(key, value);
    }

    public long getLong3(String key) {
        return this.getLong2(key, 0);
    }

    /**
     * 获取上次通知时间
     */
    public long getLastNotifyTime() {
        // Defaults to -1 rather than 0, so "never notified" can be told apart from a stored time;
        // the storage-oversize getter uses the same convention.
        return this.getLong2(KEY_LAST_NOTIFY_TIME, -1);
    }

    /**
     * 设置上次通知时间
     */
    public void setLastNotifyTime(Long value) {
        this.putLong(KEY_LAST_NOTIFY_TIME, value);
    }

    /**
     * 获取推弹通知的日期
     */
    public String getKeyNotificationTime() {
        return this.getString2(KEY_NOTIFICATION_TIME, "");
    }

    /**
     * 设置推弹通知的日期
     */
    public void setKeyNotificationTime(String notificationTime) {
        this.putString(KEY_NOTIFICATION_TIME, notificationTime);
    }

    /**
     * 获取一天内推弹通知的总次数
     */
    public int getNotificationCount() {
        return this.getInt2(KEY_NOTIFICATION_COUNT, 0);

    }

    /**
     * 设置推弹通知的次数
     */
    public void setNotificationCount(int count) {
        NLog.d(TAG, "setTodayNotificationCount count = %d", count);
        this.putInt(KEY_NOTIFICATION_COUNT, count);
    }

    /**
     * 设置推弹垃圾clean的次数
     */
    public void setNotificationCountForJunk(int count) {
        NLog.d(TAG, "setTodayNotificationCountForJunk count = %d", count);
        this.putInt(KEY_NOTIFICATION_COUNT_FOR_JUNK, count);
    }

    public int getNotificationCountForJunk() {
        return this.getInt2(KEY_NOTIFICATION_COUNT_FOR_JUNK, 0);
    }

    /**
     * 设置推弹boost的次数
     */
    public void setNotificationCountForBoost(int count) {
        NLog.d(TAG, "setTodayNotificationCountForBoost count = %d", count);
        this.putInt(KEY_NOTIFICATION_COUNT_FOR_BOOST, count);
    }

    public int getNotificationCountForBoost() {
        return this.getInt2(KEY_NOTIFICATION_COUNT_FOR_BOOST, 0);
    }

    /**
     * 设置推弹APPMGT的次数
     */
    public void setNotificationCountForAppMgt(int count) {
        NLog.d(TAG, "setTodayNotificationCountForAppMgt count = %d", count);
        this.putInt(KEY_NOTIFICATION_COUNT_FOR_APPMGT, count);
    }

    public int getNotificationCountForAppMgt() {
        return this.getInt2(KEY_NOTIFICATION_COUNT_FOR_APPMGT, 0);
    }

    /**
     * 获取上次存储空间告急通知提示时间
     */
    public long getLastNotifyStorageOversizePointTime() {
        return this.getLong2(KEY_LAST_NOTIFY_STORAGE_OVERSIZE_TIME, -1);
    }

    /**
     * 设置上次存储空间告急通知提示时间
     */
    public void setLastNotifyStorageOversizePointTime(Long value) {
        this.putLong(KEY_LAST_NOTIFY_STORAGE_OVERSIZE_TIME, value);
    }

    /**
     * Maximum pushes per day from the cloud notice-bar control. For example, dayNoticeNumber "5"
     * gives 5, while a missing or empty field, or one that parses to 0, gives the default 2.
     */
    public int getDayNoticeNumber() {
        CloudControlNoticeBarBean notifyBean = CloudControlPrefs.getInstance().getNoticeBarControl();
        NLog.d(TAG, "getMaxNotifyCountOneDay notifyBean = %s", notifyBean);

        if (null != notifyBean && null != notifyBean.common && !TextUtils.isEmpty(notifyBean.common.dayNoticeNumber)) {
            int maxPopCountOfOneDay = StringFormatUtil.parseIntSafe(notifyBean.common.dayNoticeNumber);
            if (maxPopCountOfOneDay != 0) {
                return maxPopCountOfOneDay;
            }
        }
        return 2;
    }

    /**
     * Same lookup for the push interval: a non-zero parse of dayNoticeInterval is returned as it
     * is, otherwise 2 * 60 = 120, in whatever unit callers compare it against.
     */
    public int getDayNoticeInterval() {
        CloudControlNoticeBarBean notifyBean = CloudControlPrefs.getInstance().getNoticeBarControl();
        NLog.d(TAG, "getMaxNotifyCountOneDay notifyBean = %s", notifyBean);

        if (null != notifyBean && null != notifyBean.common && !TextUtils.isEmpty(notifyBean.common.dayNoticeInterval)) {
            int pushInterval = StringFormatUtil.parseIntSafe(notifyBean.common.dayNoticeInterval);
            if (pushInterval != 0) {
                return pushInterval;
            }
        }

        return 2 * 60;
    }

    /**
     * 返回推弹时间为一个数组
     */
    public int[] getNoticeBarTime() {
        //数组 index：0 开始时间, 推弹时间默认开始为9点，index：1 结束时间，推弹时间默认结束为22点
        int[] times = {9, 22};

        // Each bound is overridden on its own and only by a non-zero parse. A cloud begin of "8"
        // with an empty stop yields {8, 22}, and "0" for either bound keeps that bound's default.
        CloudControlNoticeBarBean noticeBean = CloudControlPrefs.getInstance().getNoticeBarControl();
        if (null != noticeBean && null != noticeBean.common) {
            CloudControlNoticeBarBean.NoticeBarCommonBean commonBean = noticeBean.common;
            if (!TextUtils.isEmpty(commonBean.noticeBeginTime)) {
                int begin = StringFormatUtil.parseIntSafe(commonBean.noticeBeginTime);
                if (begin != 0) {
                    times[0] = begin;
                }
            }
            if (!TextUtils.isEmpty(commonBean.noticeStopTime)) {
                int end = StringFormatUtil.parseIntSafe(commonBean.noticeStopTime);
                if (end != 0) {
                    times[1] = end;
                }
            }
        }
        return times;
    }

    /**
     * 返回是否是第一次进入 ProcessActivity
     */
    public boolean isFirstLaunchProcessActivity() {
        // The key literal is repeated in markFirstLaunchProcessActivity and must stay identical
        // there. The flag defaults to false, so this returns false until the mark method has run
        // and true afterwards.
        return this.getBoolean2("isFirstLauncheProcessActivity", false);
    }

    /**
     * 设置第一次进入 ProcessActivity 标识 已进入过
     */
    public void markFirstLaunchProcessActivity() {
        this.putBoolean("isFirstLauncheProcessActivity", true);
    }
}
