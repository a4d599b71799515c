package com.ralrobex.spaceplus.main.notification;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.config.JunkSizeConfig;
import com.ralrobex.spaceplus.main.notification.config.JunkStorageConfig;
import com.ralrobex.spaceplus.main.notification.config.NotificationConfig;
import com.ralrobex.spaceplus.main.notification.config.RamLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.config.RamLowMemoryConfig;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone the push tests run on: the app's stores emptied (they are process-wide singletons, and
 * Robolectric runs every test in one process), the phone's time zone chosen so that it is noon
 * there (inside the allowed notification hours), the cloud's notice-bar switches, and the
 * background work of the service waited for.
 */
public final class PushDevice {
    public static final long HOUR = 3600 * 1000L;
    public static final long DAY = 24 * HOUR;

    private static final TimeZone ZONE = TimeZone.getDefault();

    private PushDevice() {
    }

    public static void reset() {
        awaitBackground();
        NotifySettings.getInstance().getPreferences().edit().clear().commit();
        NotifyParamConfig.getInstance().getPreferences().edit().clear().commit();
        BoostPreferences.getInstance().getPreferences().edit().clear().commit();
        CloudControlPrefs.getInstance().getPreferences().edit().clear().commit();
        CloudControlPrefs.getInstance().noticeBar = null;
        for (NoticeBarPrefs prefs : new NoticeBarPrefs[]{JunkLongUnusedConfig.getInstance(), JunkSizeConfig.getInstance(),
                JunkStorageConfig.getInstance(), RamLowMemoryConfig.getInstance(), RamLongUnusedConfig.getInstance(),
                NotificationConfig.getInstance()}) {
            prefs.getPreferences().edit().clear().commit();
        }
        JunkSizeManager.getInstance().notifyJunkSize(1, 0);
        // nothing cleaned or boosted lately, and no other push due
        NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis());
        BoostPreferences.getInstance().setLastCleanTime(System.currentTimeMillis());
        noonHere();
    }

    /** The phone's zone is one where it is now between 12:00 and 13:00. */
    public static void noonHere() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offsetHours = 12 - utc.get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((int) (offsetHours * HOUR), "GMT" + offsetHours));
    }

    public static void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** The cloud's notice-bar configuration with the switches of the given kinds on ("1"). */
    public static CloudControlNoticeBarBean cloudSwitches(boolean junk, boolean ram, boolean apps) {
        CloudControlNoticeBarBean bean = new CloudControlNoticeBarBean();
        bean.rubbish = new CloudControlNoticeBarBean.NoticeBarRubbishBean();
        bean.rubbish.barSwitch = junk ? "1" : "0";
        bean.ram = new CloudControlNoticeBarBean.NoticeBarRamBean();
        bean.ram.barSwitch = ram ? "1" : "0";
        bean.appmgt = new CloudControlNoticeBarBean.NoticeBarAppMgtBean();
        bean.appmgt.barSwitch = apps ? "1" : "0";
        bean.common = new CloudControlNoticeBarBean.NoticeBarCommonBean();
        return bean;
    }

    /** Stores the cloud answer as the app's cloud fetch does. */
    public static void setCloud(CloudControlNoticeBarBean bean) {
        CloudControlPrefs.getInstance().saveNoticeBarControl(bean);
        CloudControlPrefs.getInstance().noticeBar = CloudControlPrefs.getInstance().getNoticeBarControl();
    }

    /** Starts the background service with a check type, as SecularService.request does, and waits for its work. */
    public static SecularService runService(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecularService.class);
        intent.putExtra(SecularService.EXTRA_CHECK_TYPE, type);
        return runService(intent);
    }

    public static SecularService runService(Intent intent) {
        SecularService service = Robolectric.buildService(SecularService.class, intent).create().startCommand(0, 1).get();
        awaitBackground();
        return service;
    }

    /** Waits (up to 15 s) until the app's background pool has nothing left to do, running the main looper meanwhile. */
    public static void awaitBackground() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) CommonInfo.getExecutor();
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ShadowNotificationManager notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
