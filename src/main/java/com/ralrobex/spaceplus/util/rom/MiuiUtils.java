package com.ralrobex.spaceplus.util.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * MIUI specifics. From MIUI V5 on, floating windows are a permission the user grants per app in
 * the security centre (the system alert window app-op), off by default.
 */
public class MiuiUtils {
    /** The app-op number of SYSTEM_ALERT_WINDOW. */
    static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /** The MIUI version name ("V5", "V10"...), "" on other systems. */
    static String getMiuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.name", "");
        } catch (Exception e) {
            return "";
        }
    }

    static boolean isMiuiV5OrLater() {
        String version = getMiuiVersion();
        if (TextUtils.isEmpty(version) || !version.startsWith("V")) {
            return false;
        }
        try {
            return Integer.parseInt(version.substring(1)) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether MIUI (V5 and later) keeps this app from showing floating windows. */
    public static boolean isWindowAlertClosedByMiuiV5(Context context) {
        if (!isMiuiV5OrLater()) {
            return false;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) check.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode != AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
