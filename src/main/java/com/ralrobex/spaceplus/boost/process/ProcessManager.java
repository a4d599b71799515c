package com.ralrobex.spaceplus.boost.process;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The boost policy of every app: the user's whitelist and the user's check choices, stored in
 * preferences, plus the apps that are never stopped (this app, the home screen, the keyboard and
 * the live wallpaper).
 */
public class ProcessManager {
    /** No rule stored: cleanable and selected by default. */
    public static final int POLICY_DEFAULT = 0;
    /** On the user's whitelist: never stopped. */
    public static final int POLICY_WHITELIST = 1;
    /** The user unselected the app: cleanable, not selected by default. */
    public static final int POLICY_UNCHECKED = 2;
    /** The user selected the app: cleanable and selected. */
    public static final int POLICY_CHECKED = 3;
    /** This app, the home screen, the keyboard or the live wallpaper: never stopped, not listed. */
    public static final int POLICY_KEEP = 4;

    private static final String PREFS_POLICY = "boost_process_policy";
    private static final String PREFS_WHITE_LIST = "boost_white_list";
    /** The packages kept by the system role are looked up again after this long. */
    private static final long KEEP_CACHE_TIME = 10 * 1000L;

    private static volatile ProcessManager instance;

    private Set<String> keepPackages;
    private long keepTime;

    private ProcessManager() {
    }

    /** The application's context, read on each use so the stores follow the running application. */
    private static Context context() {
        return SpaceApplication.getContext();
    }

    public static ProcessManager getInstance() {
        if (instance == null) {
            synchronized (ProcessManager.class) {
                if (instance == null) {
                    instance = new ProcessManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences policies() {
        return context().getSharedPreferences(PREFS_POLICY, Context.MODE_PRIVATE);
    }

    private SharedPreferences whiteList() {
        return context().getSharedPreferences(PREFS_WHITE_LIST, Context.MODE_PRIVATE);
    }

    /**
     * The policy of a package, one of the POLICY_ values.
     */
    public int getProcessType(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return POLICY_DEFAULT;
        }
        if (getKeepPackages().contains(packageName)) {
            return POLICY_KEEP;
        }
        if (whiteList().contains(packageName)) {
            return POLICY_WHITELIST;
        }
        return policies().getInt(packageName, POLICY_DEFAULT);
    }

    /**
     * Stores the user's choice for the app, so the next scan selects it the same way. Whitelisted
     * and kept apps are left as they are. Returns the policy now stored, or POLICY_DEFAULT when
     * nothing changed.
     */
    public int updateChecked(ProcessModel model, boolean checked) {
        if (model == null) {
            return POLICY_DEFAULT;
        }
        String packageName = model.getPackageName();
        int current = getProcessType(packageName);
        if (current == POLICY_WHITELIST || current == POLICY_KEEP) {
            return POLICY_DEFAULT;
        }
        int policy = checked ? POLICY_CHECKED : POLICY_UNCHECKED;
        if (policy == current) {
            return POLICY_DEFAULT;
        }
        policies().edit().putInt(packageName, policy).apply();
        return policy;
    }

    /**
     * Puts the app on the whitelist.
     */
    public void add(String packageName, String appName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        whiteList().edit().putString(packageName, appName != null ? appName : packageName).apply();
        policies().edit().remove(packageName).apply();
    }

    /**
     * Takes the app off the whitelist; it is cleanable and selected again.
     */
    public void remove(String packageName, String appName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        whiteList().edit().remove(packageName).apply();
        policies().edit().remove(packageName).apply();
    }

    public int getCount() {
        return whiteList().getAll().size();
    }

    /**
     * A new list with one model per whitelisted app, installed or not. Callers may empty it.
     */
    public List<ProcessModel> getWhiteList() {
        List<ProcessModel> list = new ArrayList<ProcessModel>();
        PackageManager pm = context().getPackageManager();
        for (Map.Entry<String, ?> entry : whiteList().getAll().entrySet()) {
            ProcessModel model = new ProcessModel(entry.getKey());
            model.setAppName(String.valueOf(entry.getValue()));
            model.setCategory(POLICY_WHITELIST);
            model.whiteListed = true;
            model.forceShow = true;
            try {
                ApplicationInfo info = pm.getApplicationInfo(entry.getKey(), 0);
                model.type = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? ProcessModel.TYPE_SYSTEM : ProcessModel.TYPE_USER;
            } catch (Exception e) {
                // not installed any more: still listed, so it can be taken off the whitelist
            }
            list.add(model);
        }
        return list;
    }

    /**
     * This app, the default home screen, the current keyboard and the current live wallpaper.
     */
    private synchronized Set<String> getKeepPackages() {
        long now = System.currentTimeMillis();
        if (keepPackages != null && now - keepTime >= 0 && now - keepTime < KEEP_CACHE_TIME) {
            return keepPackages;
        }
        Set<String> keep = new HashSet<String>();
        keep.add(context().getPackageName());
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = context().getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                keep.add(resolveInfo.activityInfo.packageName);
            }
        } catch (Exception e) {
            // no home screen known
        }
        addComponentPackage(keep, Settings.Secure.getString(context().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        try {
            android.app.WallpaperInfo wallpaper = android.app.WallpaperManager.getInstance(context()).getWallpaperInfo();
            if (wallpaper != null) {
                keep.add(wallpaper.getPackageName());
            }
        } catch (Exception | LinkageError e) {
            // no live wallpaper, or no wallpaper service on this system (a LinkageError when the
            // platform's WallpaperManager cannot be loaded): nothing to keep
        }
        keepPackages = keep;
        keepTime = now;
        return keep;
    }

    private static void addComponentPackage(Set<String> keep, String flattened) {
        if (TextUtils.isEmpty(flattened)) {
            return;
        }
        ComponentName component = ComponentName.unflattenFromString(flattened);
        if (component != null) {
            keep.add(component.getPackageName());
        }
    }
}
