/*
 * Base for notification configs that keep per-type "hours later" values in the
 * "cloud_contrl_common" preferences and read notice-bar settings from CloudControlPrefs. The
 * set*HoursLater methods store the cloud-configured hours, or 72 when missing, empty or 0, under a
 * type key. resetHoursLaterNotify stores -1, and getHoursLaterByType also returns -1 when nothing
 * is stored. The switch checks and color getters query CloudControlPrefs on every call, while
 * noticeBarBean is cached.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralsadex.framework.log.NLog;

public abstract class NoticeBarPrefs extends PreferenceStore {
    public static final String TAG = BaseNotifyPush.TAG;
    /**
     * Filled by refreshNoticeBarBean, which getPreferences calls only when prefs is first opened.
     * A non-null bean is never reloaded.
     */
    public CloudControlNoticeBarBean noticeBarBean;
    private SharedPreferences prefs;

    @Override
    public SharedPreferences getPreferences() {
        // The file is opened lazily on first use, because every PreferenceStore getter and putter
        // goes through this method.
        if (prefs == null) {
            prefs = SpaceApplication.getContext().getSharedPreferences("cloud_contrl_common", Context.MODE_PRIVATE);
            refreshNoticeBarBean();
        }
        return prefs;
    }

    public void refreshNoticeBarBean() {
        if (noticeBarBean == null) {
            noticeBarBean = CloudControlPrefs.getInstance().getNoticeBarControl();
        }
    }

    public boolean isJunkSwitchOff() {
        CloudControlNoticeBarBean.NoticeBarRubbishBean rubbishBean = CloudControlPrefs.getInstance().getNoticeBarRubbish();
        NLog.d(TAG, "checkJunkIndividualNotifySwitch checkIndividualNotifySwitch rubbishBean = %s", rubbishBean);
        // Counts as on only when barSwitch equals "1". A missing bean, "0", null or any other text
        // such as "2" returns true.
        return null == rubbishBean || "0".equals(rubbishBean.barSwitch) || !"1".equals(rubbishBean.barSwitch);
    }

    /**
     * Uses the same rule as isJunkSwitchOff, applied to the RAM bean.
     */
    public boolean isRamSwitchOff() {
        CloudControlNoticeBarBean.NoticeBarRamBean ramBean = CloudControlPrefs.getInstance().getNoticeBarRam();
        NLog.d(TAG, "checkRamIndividualNotifySwitch  ramBean = %s", ramBean);
        return null == ramBean || "0".equals(ramBean.barSwitch) || !"1".equals(ramBean.barSwitch);
    }

    /**
     * Uses the same rule as isJunkSwitchOff, applied to the app-management bean.
     */
    public boolean isAppMgtSwitchOff() {
        CloudControlNoticeBarBean.NoticeBarAppMgtBean appMgtBean = CloudControlPrefs.getInstance().getNoticeBarAppMgt();
        NLog.d(TAG, "checkAppMgtIndividualNotifySwitch  appMgtBean = %s", appMgtBean);
        return null == appMgtBean || "0".equals(appMgtBean.barSwitch) || !"1".equals(appMgtBean.barSwitch);
    }

    public int getHoursLaterByType(String type) {
        // -1 is returned both when the key was never written and after resetHoursLaterNotify, so
        // callers cannot tell those two states apart.
        return getInt2(type, -1);
    }

    public void resetHoursLaterNotify(String type) {
        NLog.d(TAG, "resetHoursLaterNotifyFrequency type = %s", type);
        putInt(type, -1);
    }

    /**
     * For example, hoursLater "48" gives 48, while a missing bean, an empty string or "0" all give
     * 72.
     */
    public int getRamHoursLater() {
        CloudControlNoticeBarBean.NoticeBarRamBean ramBean = CloudControlPrefs.getInstance().getNoticeBarRam();
        if (null != ramBean && !TextUtils.isEmpty(ramBean.hoursLater)) {
            int hours = StringFormatUtil.toInt(ramBean.hoursLater);
            if (hours != 0) {
                return hours;
            }
        }
        return 72;
    }

    public int getAppMgtHoursLater() {
        CloudControlNoticeBarBean.NoticeBarAppMgtBean appMgtBean = CloudControlPrefs.getInstance().getNoticeBarAppMgt();
        if (null != appMgtBean && !TextUtils.isEmpty(appMgtBean.hoursLater)) {
            int hours = StringFormatUtil.toInt(appMgtBean.hoursLater);
            if (hours != 0) {
                return hours;
            }
        }
        return 72;
    }

    /**
     * The hours are read from the cloud config at the moment of the call, so a later config change
     * does not alter values already stored.
     */
    public void setJunkHoursLater(String type) {
        int hoursLater = getJunkHoursLater();
        NLog.e(TAG, "setHoursLaterNotifyFrequencyForJunk setHoursLaterNotifyFrequency type = %s, hoursLater = %d", type, hoursLater);
        putInt(type, hoursLater);
    }

    public void setRamHoursLater(String type) {
        int hoursLater = getRamHoursLater();
        NLog.d(TAG, "setHoursLaterNotifyFrequencyForRam type = %s, hoursLater = %d", type, hoursLater);
        putInt(type, hoursLater);
    }

    public void setAppMgtHoursLater(String type) {
        int hoursLater = getAppMgtHoursLater();
        NLog.d(TAG, "setHoursLaterNotifyFrequencyForAppMgmt type = %s, hoursLater = %d", type, hoursLater);
        putInt(type, hoursLater);
    }

    public int getJunkHoursLater() {
        CloudControlNoticeBarBean.NoticeBarRubbishBean rubbishBean = CloudControlPrefs.getInstance().getNoticeBarRubbish();
        if (null != rubbishBean && !TextUtils.isEmpty(rubbishBean.hoursLater)) {
            int hours = StringFormatUtil.toInt(rubbishBean.hoursLater);
            if (hours != 0) {
                return hours;
            }
        }
        return 72;
    }

    /**
     * Falls back to "#2c2c2c" when the common bean or its textColor is missing or empty.
     */
    public String getTextColor() {
        CloudControlNoticeBarBean.NoticeBarCommonBean commonBean = CloudControlPrefs.getInstance().getNoticeBarCommon();
        if (null != commonBean && !TextUtils.isEmpty(commonBean.textColor)) {
            String textColor = commonBean.textColor;
            if (!TextUtils.isEmpty(textColor)) {
                return textColor;
            }
        }
        return "#2c2c2c";
    }

    /**
     * Falls back to "#ffffff" when the common bean or its bgColor is missing or empty.
     */
    public String getBgColor() {
        CloudControlNoticeBarBean.NoticeBarCommonBean commonBean = CloudControlPrefs.getInstance().getNoticeBarCommon();
        if (null != commonBean && !TextUtils.isEmpty(commonBean.bgColor)) {
            String  bgColor = commonBean.bgColor;
            if (!TextUtils.isEmpty(bgColor)) {
                return bgColor;
            }
        }
        return "#ffffff";
    }
}
