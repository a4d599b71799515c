/*
 * Stores cloud-delivered control settings and a few app flags in the "share" preferences file,
 * through a lazily created singleton. Each control section is kept as a Gson JSON string under its
 * own key: save methods serialize a bean, and get methods parse it back, returning null when
 * nothing is stored or parsing fails. Notice-bar settings are also held in memory in noticeBar.
 * ensureNoticeBarLoaded fills it on first use and saveNoticeBarControl replaces it, so the section
 * getters read the cached bean instead of parsing JSON each time. Saving the pop-window section
 * also pushes its boost and rating values into OneKeyBoost and RatePrefs.
 */
package com.ralrobex.spaceplus.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.main.notification.NotificationLog;
import com.ralrobex.spaceplus.main.notification.PreferenceStore;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlDisplayBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlPopWindowBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlWordingBean;
import com.ralrobex.spaceplus.setting.rate.RatePrefs;
import com.google.gson.Gson;
import com.ralsadex.framework.log.NLog;

/**
 * 云控SP
 */
public class CloudControlPrefs extends PreferenceStore {
    private static final String TAG = CloudControlPrefs.class.getSimpleName();

    private static CloudControlPrefs instance = null;

    private CloudControlPrefs() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads that both passed the first check from creating two instances.
     */
    public static CloudControlPrefs getInstance() {
        if (instance == null) {
            synchronized (CloudControlPrefs.class) {
                if (instance == null) {
                    instance = new CloudControlPrefs();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs;

    @Override
    public SharedPreferences getPreferences() {
        // Opened on first access from the context returned by SpaceApplication.h(); mode 0 is
        // Context.MODE_PRIVATE.
        if (prefs == null) {
            prefs = SpaceApplication.h().getSharedPreferences("share", 0);
        }
        return prefs;
    }

    public void setLastVersionName(String text) {
        putString("last_version_name", text);
    }

    public String getLastVersionName() {
        return getString2("last_version_name", "");
    }

    public boolean isHaveShowGuide() {
        return getBoolean2("haveShowGuide", false);
    }

    // 是否显示过新手引导页
    public void setHaveShowGuide(boolean haveShowGuide) {
        putBoolean("haveShowGuide", haveShowGuide);
    }

    public boolean isEnterApp() {
        // Defaults to true, so a fresh install reads as entering the app until setEnterApp(false)
        // is stored.
        return getBoolean2("enterApp", true);
    }

    public void setEnterApp(boolean flag) {
        putBoolean("enterApp", flag);
    }

    public int getVersion() {
        return getInt2("version", 0);
    }

    public void setVersion(int version) {
        putInt("version", version);
    }

    public int getJunkScan() {
        return getInt2("junkScan", 0);
    }

    public void setJunkScan(int junkScan) {
        putInt("junkScan", junkScan);
    }

    /**
     * 保存常规管控 CloudControlDisplayBean信息
     */
    public void saveDisplayControl(CloudControlDisplayBean cloudControlDisplayBean) {
        long start = System.currentTimeMillis();
        // A null bean writes nothing and leaves the previous JSON in place; serialization errors
        // are printed and swallowed, and the elapsed time is logged either way.
        if (cloudControlDisplayBean != null) {
            try {
                Gson gson = new Gson();
                putString("cloud_common_control_display", gson.toJson(cloudControlDisplayBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NLog.d(NotificationLog.TAG, "setCloudControlInfoForNoticeBar cost time = %d", System.currentTimeMillis() - start);
    }

    /**
     * 保存文案管控 CloudControlWordingBean信息
     */
    public void saveWordingControl(CloudControlWordingBean cloudControlWordingBean) {
        long start = System.currentTimeMillis();
        if (cloudControlWordingBean != null) {
            try {
                Gson gson = new Gson();
                putString("cloud_common_control_wording", gson.toJson(cloudControlWordingBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NLog.d(NotificationLog.TAG, "setCloudControlInfoFoWording cost time = %d", System.currentTimeMillis() - start);
    }


    /**
     * 获取文案管控 CloudControlWordingBean信息
     */
    public CloudControlWordingBean getWordingControl() {
        CloudControlWordingBean cloudControlWordingBean = null;
        String data = null;
        try {
            // Passing "" as the fallback makes a missing value skip parsing and return null;
            // malformed JSON also ends in null through the catch.
            data = getString2("cloud_common_control_wording", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                cloudControlWordingBean = gson.fromJson(data, CloudControlWordingBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudControlWordingBean;
    }

    /**
     * 保存NoticeBar管控NoticeBarControlBean信息
     */
    public void saveNoticeBarControl(CloudControlNoticeBarBean cloudControlNoticeBarBean) {
        long start = System.currentTimeMillis();
        // Same storage pattern as saveDisplayControl, but without the timing log.
        if (cloudControlNoticeBarBean != null) {
            try {
                Gson gson = new Gson();
                putString("cloud_common_control_noticebar", gson.toJson(cloudControlNoticeBarBean));
                // the pushes read the new switches from now on, not the ones loaded before
                noticeBar = cloudControlNoticeBarBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取NoticeBar管控NoticeBarControlBean信息
     */
    public CloudControlNoticeBarBean getNoticeBarControl() {
        CloudControlNoticeBarBean CloudControlNoticeBarBean = null;
        String data = null;
        try {
            long start = System.currentTimeMillis();
            // Reads the preferences on every call; the section getters below use the cached
            // noticeBar instead.
            data = getString2("cloud_common_control_noticebar", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                CloudControlNoticeBarBean = gson.fromJson(data, CloudControlNoticeBarBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CloudControlNoticeBarBean;
    }

    /**
     * 保存PopWindow管控 CloudControlPopWindowBean信息
     */
    public void savePopWindowControl(CloudControlPopWindowBean cloudControlPopWindowBean) {
        long start = System.currentTimeMillis();
        if (cloudControlPopWindowBean != null) {
            try {
                Gson gson = new Gson();
                // The JSON is stored before the values are applied, so if applying throws, the
                // stored copy is still replaced while the remaining rating settings are skipped.
                putString("cloud_common_control_popwindow", gson.toJson(cloudControlPopWindowBean));
                OneKeyBoost.applyCloudConfig(cloudControlPopWindowBean.oneKeySpeed);
                if (cloudControlPopWindowBean.gp != null) {
                    CloudControlPopWindowBean.PopWindowGPBean gp = cloudControlPopWindowBean.gp;
                    // 云控GP评分配置
                    int mmSize = gp.freeSize;
                    // Non-positive values are treated as absent and keep the earlier RatePrefs
                    // setting; for example, freeSize 0 leaves the stored size as it was.
                    if (mmSize > 0) {
                        RatePrefs.setMmSize(mmSize);
                    }
                    int freeSizeAll = gp.freeSizeAll;
                    if (freeSizeAll > 0) {
                        RatePrefs.setSizeExcludeMm(freeSizeAll);
                    }
                    int times = gp.times;
                    if (times > 0) {
                        RatePrefs.setFirstTriggerNd(times);
                    }
                    // Unlike the three values above, the frequency is written unconditionally, so
                    // a 0 from the cloud replaces the earlier gap.
                    RatePrefs.setTimeGap(gp.frequency);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getLoadLang() {
        return getString2("cloud_common_control_load_lang", "");
    }

    public void setLoadLang(String data) {
        putString("cloud_common_control_load_lang", data);
    }

    public void setLastLoadTime(long lastLoadTime) {
        putLong("last_load_time", lastLoadTime);
    }

    public CloudControlNoticeBarBean.NoticeBarCommonBean getNoticeBarCommon() {
        ensureNoticeBarLoaded();
        CloudControlNoticeBarBean.NoticeBarCommonBean bean = null;
        // Null when nothing is stored or when the stored JSON lacks this section; the rubbish, ram
        // and app-management getters below follow the same pattern.
        if (noticeBar != null && noticeBar.common != null) {
            bean = noticeBar.common;
        }
        return bean;
    }

    /**
     * Filled by ensureNoticeBarLoaded, and replaced by saveNoticeBarControl when a new answer is
     * stored.
     */
    public CloudControlNoticeBarBean noticeBar;

    public CloudControlNoticeBarBean.NoticeBarRubbishBean getNoticeBarRubbish() {
        ensureNoticeBarLoaded();
        CloudControlNoticeBarBean.NoticeBarRubbishBean bean = null;
        if (noticeBar != null && noticeBar.rubbish != null) {
            bean = noticeBar.rubbish;
        }
        return bean;
    }

    public void ensureNoticeBarLoaded() {
        // Goes through getInstance, which is this same singleton. When nothing is stored the field
        // stays null, so each later getter reads the preferences again until a value is saved.
        if (noticeBar == null) {
            noticeBar = CloudControlPrefs.getInstance().getNoticeBarControl();
        }
    }

    public CloudControlNoticeBarBean.NoticeBarRamBean getNoticeBarRam() {
        ensureNoticeBarLoaded();
        CloudControlNoticeBarBean.NoticeBarRamBean bean = null;
        if (noticeBar != null && noticeBar.ram != null) {
            bean = noticeBar.ram;
        }
        return bean;
    }


    public CloudControlNoticeBarBean.NoticeBarAppMgtBean getNoticeBarAppMgt() {
        ensureNoticeBarLoaded();
        CloudControlNoticeBarBean.NoticeBarAppMgtBean bean = null;
        if (noticeBar != null && noticeBar.appmgt != null) {
            bean = noticeBar.appmgt;
        }
        return bean;
    }

}
