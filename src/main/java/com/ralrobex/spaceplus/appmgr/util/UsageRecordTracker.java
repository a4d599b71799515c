package com.ralrobex.spaceplus.appmgr.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.ralsadex.framework.log.NLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Packages whose foreground time is not app usage: the system itself, the system UI, home
 * launchers, input methods and the package installer. Launchers and input methods are read from
 * the device once, when the tracker is built.
 */
public class UsageRecordTracker {

    private static final String TAG = UsageRecordTracker.class.getSimpleName();

    private final Set<String> ignored = new HashSet<>();

    public UsageRecordTracker(Context context) {
        ignored.add("android");
        ignored.add("com.android.systemui");
        ignored.add("com.android.packageinstaller");
        ignored.add("com.google.android.packageinstaller");
        try {
            PackageManager pm = context.getPackageManager();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> launchers = pm.queryIntentActivities(home, 0);
            if (launchers != null) {
                for (ResolveInfo info : launchers) {
                    if (info.activityInfo != null) {
                        ignored.add(info.activityInfo.packageName);
                    }
                }
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                List<InputMethodInfo> methods = imm.getInputMethodList();
                if (methods != null) {
                    for (InputMethodInfo method : methods) {
                        ignored.add(method.getPackageName());
                    }
                }
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    public boolean isIgnored(String pkg) {
        return pkg == null || ignored.contains(pkg);
    }
}
