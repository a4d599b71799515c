/*
 * Stores notification-center settings in one SharedPreferences file, opened lazily, and shares
 * them through a double-checked singleton. Each switch pair follows a local-over-cloud rule: the
 * local key's fallback is its cloud key, whose own default is true. The interval, size and storage
 * setters also raise a matching "_change" flag, which readers use to tell a user edit from a
 * default. For storage, the cloud notice-bar control decides until that flag is set. Direct writes
 * go through PrefsUtils.commit.
 */
package com.ralrobex.spaceplus.base.notify;

import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.notification.PreferenceStore;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.PrefsUtils;
import com.ralsadex.framework.log.NLog;

/**
 * 通知中心保存的配置
 */
public class NotifySettings extends PreferenceStore {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile NotifySettings instance = null;
    public final static String TAG = NotifySettings.class.getSimpleName();

    public static NotifySettings getInstance() {
        if (instance == null) {
            synchronized (NotifySettings.class) {
                if (instance == null) {
                    instance = new NotifySettings();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    @Override
    public SharedPreferences getPreferences() {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
            prefs = SpaceApplication.getAppContext().getSharedPreferences("local_param_config_sp_name", 0);
        }
        return prefs;
    }

    /**
     * 获取开关状况
     */
    public boolean isNotifySwitchLocal() {
        boolean cloudResult = isNotifySwitchCloud();
        // The cloud value is only the fallback. With nothing stored, the result is true; once the
        // user saves false locally, false wins whatever the cloud says.
        return getBoolean2("notify_switch_local", cloudResult);
    }

    public void setNotifySwitchLocal(boolean switch_on) {
        NLog.d(TAG, "saveNotifySwitchStatus switch_on = %s", switch_on);
        putBoolean("notify_switch_local", switch_on);
    }

    public boolean isNotifySwitchCloud() {
        boolean result = getBoolean2("notify_switch_cloud", true);
        return result;
    }

    /**
     * 获取开关状况
     */
    public boolean isScanBoostSwitchLocal() {
        boolean cloudResult = isScanBoostSwitchCloud();
        NLog.d(TAG, "isNotifySwitchOn cloudResult = %b", cloudResult);
        // Same rule as the notify switch: a stored local value wins, otherwise the cloud value
        // (true by default) is used.
        return getBoolean2("scan_boost_switch_local", cloudResult);
    }

    public void setScanBoostSwitchLocal(boolean switch_on) {
        NLog.d(TAG, "saveScanBoostSwitchStatus switch_on = %s", switch_on);
        putBoolean("scan_boost_switch_local", switch_on);
    }

    public boolean isScanBoostSwitchCloud() {
        boolean result = getBoolean2("scan_boost_switch_cloud", true);
        return result;
    }

    /**
     * 设置首次加载
     */
    public void setCloudNotifyFirstInstall(boolean status) {
        NLog.d(TAG, "saveCloudNotifySwitchStatus status = %b", status);

        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("notify_first_install", status);
        PrefsUtils.commit(edit);
    }

    /**
     * 获取首次加载状态
     */
    public boolean isNotifyFirstInstall() {
        // Reads true until setCloudNotifyFirstInstall has stored a value.
        boolean result = getPreferences().getBoolean("notify_first_install", true);
        return result;
    }

    /**
     * 设置自制消息小红点状态
     */
    public void setNotifyRedPoint(boolean status, String key) {
        NLog.d(TAG, "saveCloudNotifySwitchStatus status = %b", status);

        SharedPreferences.Editor edit = getPreferences().edit();
        // The key is appended to the prefix, so key "abc" is stored as notify_red_point_abc;
        // String.concat throws NullPointerException for a null key.
        edit.putBoolean("notify_red_point_".concat(key), status);
        PrefsUtils.commit(edit);
    }

    /**
     * 获取自制消息小红点状态
     */
    public boolean isNotifyRedPoint(String key) {
        // An unknown key reads false, so a red point shows only after it has been set to true.
        boolean result = getPreferences().getBoolean("notify_red_point_".concat(key), false);
        return result;
    }


    /**
     * 获取通知消息显示的间隔
     */
    public int getNotifyMessageInterval() {
        // Falls back to 3 when no interval has been saved.
        int mInterval = getPreferences().getInt("notifymessageinterval", (int) 3);
        return mInterval;
    }

    public void setNotifyMessageInterval(int notifymessageinterval) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("notifymessageinterval", notifymessageinterval);
        // The change flag is set on every save, even one that stores the default, and nothing in
        // this class clears it.
        edit.putBoolean("notifymessageinterval_change", true);
        PrefsUtils.commit(edit);
    }

    /**
     * 保存         基准
     */
    public void setNotifyMessageSize(int notifymessagesize) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("notifymessagesize", notifymessagesize);
        edit.putBoolean("notifymessagesize_change", true);
        PrefsUtils.commit(edit);
    }

    public int getNotifyMessageSize() {
        // Falls back to 500 when no size has been saved.
        int mSize = getPreferences().getInt("notifymessagesize", (int) 500);
        return mSize;
    }

    public boolean isNotifyMessageSizeChanged() {
        boolean mSwitch = getPreferences().getBoolean("notifymessagesize_change", (boolean) false);
        return mSwitch;
    }

    public boolean isNotifyMessageIntervalChanged() {
        boolean mSwitch = getPreferences().getBoolean("notifymessageinterval_change", (boolean) false);
        return mSwitch;
    }

    /**
     * 保存储存开关,默认打开
     */
    public void setNotifyMessageStorage(boolean on) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("notifymessagestroge", on);
        edit.putBoolean("notifymessagestroge_change", true);
        PrefsUtils.commit(edit);
    }

    public boolean isNotifyMessageStorage() {
        // Starts from the stored value, which is true when nothing has been saved.
        boolean isOn = getPreferences().getBoolean("notifymessagestroge", true);
        // 用户未手动修改过时，以云控配置为准 (the settings screen, its switch and the push share this rule)
        CloudControlNoticeBarBean control = CloudControlPrefs.getInstance().getNoticeBarControl();
        // Example: with no user edit and a cloud setting whose isRemindOff() is true, the result
        // is false. After setNotifyMessageStorage runs, the stored value is returned instead.
        if (!isNotifyMessageStorageChanged() && control != null && control.setting != null) {
            isOn = !control.setting.isRemindOff();
        }
        return isOn;
    }

    public boolean isNotifyMessageStorageChanged() {
        boolean changed = getPreferences().getBoolean("notifymessagestroge_change", false);
        return changed;
    }
}
