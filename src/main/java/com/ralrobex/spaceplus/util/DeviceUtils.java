package com.ralrobex.spaceplus.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.hawk.clean.spaceplus.R;

import java.util.UUID;

/**
 * Facts about the device and what the app may do on it.
 */
public class DeviceUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's Android id, "" when unavailable. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The phone's IMEI when the phone permission allows reading it, otherwise the Android id.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // no phone permission, or not a phone
        }
        return getDeviceId(context);
    }

    /** An id of this run of the app process. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /** Free bytes of the internal storage. */
    public static long getFreeSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the app's accessibility service is switched on. */
    public static boolean isEnabled() {
        Context context = SpaceApplication.getInstance();
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }

    /** Whether the app may read the usage statistics of other apps (usage access). */
    public static boolean hasPermission() {
        Context context = SpaceApplication.getInstance();
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the rating texts of the current language take the app's name besides the size
     * (a resource set beside those texts).
     */
    public static boolean isAppNameNeeded() {
        return SpaceApplication.getInstance().getResources().getBoolean(R.bool.rate_tips_name_app);
    }
}
