package com.ralrobex.spaceplus.boost.onekey;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls MonitorAccessibilityService: whether it is switched on, the commands it is sent (force
 * stop for the super boost, uninstall tracking for the quick uninstall), the quick-uninstall
 * switch, and the node checks the service runs while tracking an uninstall.
 */
public class AccessibilityChecker {
    static final String TAG = AccessibilityChecker.class.getSimpleName();
    private static final String PREFS = "accessibility_checker";
    private static final String KEY_ENABLED = "quick_uninstall_off";
    private static final String KEY_TIP_CLOSED = "tip_closed_time";
    /** The quick-uninstall tip comes back a week after it was closed. */
    private static final long TIP_HIDE_SECONDS = 7 * 24 * 60 * 60L;

    private static final String[] INSTALLERS = {
            "com.android.packageinstaller",
            "com.google.android.packageinstaller",
            "com.samsung.android.packageinstaller",
            "com.miui.packageinstaller"};
    private static final String[] IGNORED = {
            "android",
            "com.android.systemui"};

    private static volatile boolean busy = false;
    private static volatile boolean boostPending = false;
    private static final List<String> targetPackages = new ArrayList<String>();

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True when accessibility is on and the service cls of package pkg is among the enabled
     * services.
     */
    public static boolean isServiceEnabled(Context context, String pkg, String cls) {
        if (context == null || TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls)) {
            return false;
        }
        try {
            int on = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            if (on != 1) {
                return false;
            }
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(services)) {
                return false;
            }
            ComponentName wanted = new ComponentName(pkg, cls);
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            splitter.setString(services);
            while (splitter.hasNext()) {
                ComponentName enabled = ComponentName.unflattenFromString(splitter.next());
                if (wanted.equals(enabled)) {
                    return true;
                }
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        return false;
    }

    private static boolean isOwnServiceEnabled() {
        Context context = SpaceApplication.getContext();
        return isServiceEnabled(context, context.getPackageName(), MonitorAccessibilityService.class.getName());
    }

    /**
     * Opens the system accessibility settings, where the user switches the service on. The
     * calling screen is marked as left for the settings (isBoostPending).
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            context.startActivity(intent);
            boostPending = true;
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    /**
     * Starts over: ends any session of the service and, if the service is still off, opens the
     * accessibility settings so the user can switch it on.
     */
    public static void reset(Context context) {
        stopTracking();
        if (!isOwnServiceEnabled()) {
            openSettings(context);
        }
    }

    /**
     * Sends a command (see MonitorAccessibilityService.onStart) with an optional package list.
     */
    public static void sendServiceCommand(String command, ArrayList<String> values) {
        sendServiceCommand(command, values, null);
    }

    private static void sendServiceCommand(String command, ArrayList<String> values, String from) {
        Context context = SpaceApplication.getContext();
        Intent intent = new Intent(context, MonitorAccessibilityService.class);
        intent.putExtra("command", command);
        if (values != null) {
            intent.putStringArrayListExtra("extra_string_values", values);
        }
        if (from != null) {
            intent.putExtra("from", from);
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }

    /**
     * Has the service force stop the packages one by one through their app-details pages. With
     * fromQuickBoost the details pages are opened by QuickBoostActivity (through the
     * "action_launch_setting" broadcast) instead of by the service.
     */
    public static void startForceStop(String command, ArrayList<String> packages, boolean fromQuickBoost) {
        if (packages == null || packages.isEmpty()) {
            return;
        }
        sendServiceCommand(command, new ArrayList<String>(packages), fromQuickBoost ? "bstFrom" : null);
    }

    /**
     * A string resource of another app (the settings app's "Force stop" label), or null when the
     * app or the key is not found.
     */
    public static String getResourceString(Context context, String key, String packageName) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            int id = res.getIdentifier(key, "string", packageName);
            return id != 0 ? res.getString(id) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- quick uninstall switch

    /**
     * The user switched the quick uninstall (uninstalls confirmed by the service) off; while the
     * service is on and this is false, the quick uninstall is used.
     */
    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Set while the user is in the accessibility settings opened by openSettings. */
    public static boolean isBoostPending() {
        return boostPending;
    }

    public static void setBoostPending(boolean pending) {
        boostPending = pending;
    }

    /** The tip offering the quick uninstall may show: never closed, or closed a week ago. */
    public static boolean canShowShortcut() {
        long closed = prefs().getLong(KEY_TIP_CLOSED, 0L);
        long now = System.currentTimeMillis() / 1000;
        return closed <= 0 || now - closed >= TIP_HIDE_SECONDS || now < closed;
    }

    /** seconds: when the tip was closed, 0 to show it again. */
    public static void setTipClosedTime(long seconds) {
        prefs().edit().putLong(KEY_TIP_CLOSED, seconds).apply();
    }

    // ---------------------------------------------------------------- uninstall tracking

    /** An uninstall is being tracked. */
    public static boolean isBusy() {
        return busy;
    }

    /**
     * Starts tracking the uninstall of these packages: the service watches the package installer
     * and confirms its dialogs.
     */
    public static void setTargetPackages(ArrayList<String> packages) {
        synchronized (targetPackages) {
            targetPackages.clear();
            if (packages != null) {
                targetPackages.addAll(packages);
            }
        }
        busy = true;
        sendServiceCommand("show_uninstall_view", packages);
    }

    /** Ends the session of the service. */
    public static void stopTracking() {
        synchronized (targetPackages) {
            targetPackages.clear();
        }
        busy = false;
        sendServiceCommand("hide_uninstall_view", null);
    }

    /** The uninstall finished normally (the home screen came back). */
    public static void onUninstallDone(Context context) {
        NLog.d(TAG, "uninstall done");
        stopTracking();
    }

    /** The uninstall overlay went away. */
    public static void onDeleteViewHidden() {
        busy = false;
    }

    public static boolean isInstallerPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        for (String installer : INSTALLERS) {
            if (installer.equals(packageName)) {
                return true;
            }
        }
        return packageName.endsWith(".packageinstaller");
    }

    /** Events of these packages say nothing about the uninstall (status bar, keyboard). */
    public static boolean isIgnoredPackage(String packageName) {
        if (packageName == null) {
            return true;
        }
        for (String ignored : IGNORED) {
            if (ignored.equals(packageName)) {
                return true;
            }
        }
        String ime = Settings.Secure.getString(SpaceApplication.getContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName imeComponent = ime != null ? ComponentName.unflattenFromString(ime) : null;
        return imeComponent != null && packageName.equals(imeComponent.getPackageName());
    }

    /**
     * Presses OK in the installer's uninstall dialog when the dialog names one of the tracked
     * apps. Returns true when it pressed.
     */
    public static boolean handleInstallerNode(Context context, String installerPackage, AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        List<String> targets;
        synchronized (targetPackages) {
            targets = new ArrayList<String>(targetPackages);
        }
        PackageManager pm = context.getPackageManager();
        boolean named = false;
        for (String pkg : targets) {
            try {
                CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
                List<AccessibilityNodeInfo> found = node.findAccessibilityNodeInfosByText(label.toString());
                if (found != null && !found.isEmpty()) {
                    named = true;
                    break;
                }
            } catch (Exception e) {
                // already uninstalled
            }
        }
        if (!named) {
            return false;
        }
        AccessibilityNodeInfo ok = MonitorAccessibilityService.findButtonById(node, new String[]{"android:id/button1"});
        if (ok == null) {
            ok = MonitorAccessibilityService.findButtonByText(context, node, new String[]{"ok"});
        }
        if (ok != null && ok.isEnabled()) {
            ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            return true;
        }
        return false;
    }

    /**
     * An uninstall is still pending while any tracked app is installed; apps already gone are
     * dropped from the tracked list.
     */
    public static boolean isUninstallPending(AccessibilityNodeInfo node) {
        PackageManager pm = SpaceApplication.getContext().getPackageManager();
        synchronized (targetPackages) {
            for (int i = targetPackages.size() - 1; i >= 0; i--) {
                try {
                    pm.getPackageInfo(targetPackages.get(i), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    targetPackages.remove(i);
                }
            }
            return !targetPackages.isEmpty();
        }
    }
}
