/*
 * Persists boost-feature values in the private SharedPreferences file "boost_pref" through the
 * PreferenceStore get and put helpers: the super-accelerate guide state, a stored home key id, the
 * last scan and last one-key clean times, and a running app count. getInstance hands out one
 * lazily created shared instance. The file itself is opened on the first call to getPreferences.
 */
package com.ralrobex.spaceplus.boost;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.main.notification.PreferenceStore;

public class BoostPreferences extends PreferenceStore {
    private static final String TAG = BoostActivity.TAG2;
    private static BoostPreferences instance=null;

    //超强加速权限开启引导流程状态
    private static final String KEY_SUPER_ACCELETATE_STATE = "super_accelerate_state";
    private static final String KEY_HOME_KEY = "home_key";
    //最后一次扫描时间
    private static final String KEY_LAST_SCAN_TIME = "boost_last_scan_time";
    //最后一次一键加速时间
    private static final String KEY_LAST_CLEAN_TIME = "boost_last_clean_time";
    //手机运行软件数量
    private static final String KEY_RUNNING_APP_COUNT = "running_app_count";

    /**
     * Double-checked lazy creation. The lock is the NotifySettings class object, so it is shared
     * with any other code that synchronizes on that class.
     */
    public static BoostPreferences getInstance() {
        if (instance == null) {
            synchronized (NotifySettings.class) {
                if (instance == null) {
                    instance = new BoostPreferences();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    public BoostPreferences(){
    }


    /**
     * 超强加速权限开启引导状态
     * 0的含义: 未被设置过,默认为0
     * 2的含义: 正在开启引导流程,用户跳到手机设置界面了.
     * 3的含义: 设置过,无意义
     */
    public int getSuperAccelerateState() {
        return getInt2(KEY_SUPER_ACCELETATE_STATE, 0);
    }


    public void setSuperAccelerateState(int state) {
        putInt(KEY_SUPER_ACCELETATE_STATE, state);
    }




    @Override
    public SharedPreferences getPreferences() {
        // Opened through the application context on the first call and then cached, so later reads
        // and writes reuse the same object.
        if (prefs == null) {
            prefs = SpaceApplication.getContext().getSharedPreferences("boost_pref", Context
                    .MODE_PRIVATE);
        }
        return prefs;
    }

    public void setHomeKey(long processId) {
        putLong(KEY_HOME_KEY, processId);
    }

    public void clearHomeKey() {
        // -1 marks that no key is stored; getHomeKey also returns -1 when nothing was ever saved.
        putLong(KEY_HOME_KEY, -1L);
    }

    public long getHomeKey() {
        return getLong2(KEY_HOME_KEY, -1L);
    }

    public long getLastScanTime() {
        // Returns 0 when no scan time has been stored yet; the clean time below uses the same
        // default.
        return getLong2(KEY_LAST_SCAN_TIME, 0L);
    }

    public void setLastScanTime(long time) {
        putLong(KEY_LAST_SCAN_TIME, time);
    }

    public long getLastCleanTime() {
        return getLong2(KEY_LAST_CLEAN_TIME, 0L);
    }

    public void setLastCleanTime(long time) {
        putLong(KEY_LAST_CLEAN_TIME, time);
    }

    public void setRunningAppCount(int count) {
        putInt(KEY_RUNNING_APP_COUNT, count);
    }

    public int getRunningAppCount() {
        return getInt2(KEY_RUNNING_APP_COUNT, 0);
    }

}
