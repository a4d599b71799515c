/*
 * Sets up the app process at start-up. It records its own process name before onCreate, then runs
 * crash reporting, skins, junk, network, Firebase, first-run timestamps, the close-dialogs
 * receiver and optional analytics. It also serves shared objects such as the main Handler and a
 * lazily built analytics Tracker. It tracks open activities with weak references so other code can
 * finish one or all of them.
 */
package com.ralrobex.spaceplus.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.exception.TaskExceptionHandler;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.CrashLogInitializer;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.engine.cpu.AbnormalCpuManager;
import com.ralrobex.spaceplus.bootstrap.AppBootstrap;
import com.ralrobex.spaceplus.junk.setup.JunkInitializer;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.skin.CheckBoxDrawableSkin;
import com.ralrobex.spaceplus.skin.EditTextHintColorSkin;
import com.ralrobex.spaceplus.skin.ExpandableDividerSkin;
import com.ralrobex.spaceplus.skin.FabIconSkin;
import com.ralrobex.spaceplus.skin.FabNormalColorSkin;
import com.ralrobex.spaceplus.skin.FabPressedColorSkin;
import com.ralrobex.spaceplus.skin.ListDividerSkin;
import com.ralrobex.spaceplus.skin.ProgressBarDrawableSkin;
import com.ralrobex.spaceplus.skin.TextViewEndDrawableSkin;
import com.ralrobex.spaceplus.skin.TextViewTopDrawableSkin;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralrobex.spaceplus.util.tracking.AppsFlyerHelper;
import com.ralrobex.spaceplus.util.tracking.DefaultFirebaseApp;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.mig.commonframework.base.BaseApplication;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import space.common.process.SpaceProcessRegistry;

public class SpaceApplication extends BaseApplication {

    private static final String TAG = SpaceApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static SpaceApplication instance;

    private long startTimeMillis = 0;
    /**
     * Filled in attachBaseContext, which Android runs before onCreate, so the main-process check
     * in onCreate sees the real name.
     */
    private String processName = "";
    private Handler mainHandler = null;
    private WeakReference<Activity> currentActivity;
    /**
     * Weak references let finished activities be garbage-collected; cleared entries are pruned
     * lazily by addActivity and removeActivity.
     */
    private List<WeakReference<Activity>> activityStack = new LinkedList<>();

    public static SpaceApplication getInstance() {
        return instance;
    }

    /**
     * Static and created on first getTracker call; shared by every caller in the process.
     */
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after the base class, so anything reached through the calls below can already
        // use getInstance.
        instance = this;
        // Any exception from Crashlytics setup is swallowed, so a failure here never stops the
        // rest of start-up.
        try {
            Fabric.with(this, new Crashlytics());
        }catch (Exception e){
        }

        AppBootstrap.initWithApplication(this);
        initCrashReporting();
        // Each call in initSkins pairs a view attribute name with a skin object from this app's
        // skin package.
        initSkins();
        SecularService.init(-1);
        initComponents(this);
        // The per-app CPU sampler the CPU cooler reads runs in the main process only.
        if (getPackageName().equals(processName)) {
            AbnormalCpuManager.getInstance().init();
        }
        TaskException.setDefaultHandler(new TaskExceptionHandler());

        if (BuildInfo.isAnalyticsEnabled()) {
            // Both SDKs share one try: if AppsFlyer throws, Facebook is skipped and only the
            // message is logged.
            try {
                AppsFlyerHelper.initAppsFlyerApp(this);
                initFacebook();
            } catch (Exception e) {
                NLog.e(TAG, e.getMessage());
            }
        }
        initHooks();
        applyLanguage();

        if (BuildInfo.useThemeSkin()) {
            solid.ren.skinlibrary.e.b.e().a( "theme.skin", null);
        } else {
            solid.ren.skinlibrary.e.b.e().g();
        }
    }

    private void initSkins() {
        solid.ren.skinlibrary.b.a.a("divider", new ListDividerSkin());
        solid.ren.skinlibrary.b.a.a("childDivider", new ExpandableDividerSkin());
        solid.ren.skinlibrary.b.a.a("fab_colorNormal", new FabNormalColorSkin());
        solid.ren.skinlibrary.b.a.a("fab_colorPressed", new FabPressedColorSkin());
        solid.ren.skinlibrary.b.a.a("textColorHint", new EditTextHintColorSkin());
        solid.ren.skinlibrary.b.a.a("drawableLeft",new CheckBoxDrawableSkin() );
        solid.ren.skinlibrary.b.a.a("drawableRight",new TextViewEndDrawableSkin() );
        solid.ren.skinlibrary.b.a.a("drawableTop",new TextViewTopDrawableSkin() );
        solid.ren.skinlibrary.b.a.a("indeterminateDrawable",new ProgressBarDrawableSkin() );
        solid.ren.skinlibrary.b.a.a("fab_icon",new FabIconSkin() );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The name is needed this early so the process registry and the main-process check in
        // onCreate have it.
        processName = readProcessName();
        SpaceProcessRegistry.setProcessName(processName);
    }

    private void initComponents(Context context) {
        JunkInitializer.init(context);
        NetworkHelper.sharedHelper().registerNetworkSensor(context);
        try {
            // A Firebase failure is printed and ignored so the remaining components still start.
            DefaultFirebaseApp.registerDefaultApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initFirstRunTimes();
        registerCloseDialogReceiver();
    }

    private void initCrashReporting() {
        enableDebugLog();

        // Stays empty when storage is not mounted, when getExternalFilesDir returns null or when
        // either call throws; that empty value is passed on as is.
        String crashLogFolder = "";
        try {
            String state = Environment.getExternalStorageState();
            if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                File dir = getExternalFilesDir(null);
                if (dir != null) {
                    crashLogFolder = dir + File.separator + "crash";
                }
            }
        } catch (Exception ignore) {
        }

        CrashLogInitializer.init(getApplicationContext(), crashLogFolder);
    }

    /**
     * Kept in a field so the registered receiver stays reachable for the whole process lifetime.
     */
    private BroadcastReceiver closeDialogReceiver;

    private void registerCloseDialogReceiver() {
        closeDialogReceiver = new HomeKeyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the application context rather than on an activity, so it keeps receiving
        // after activities close.
        getAppContext().registerReceiver(closeDialogReceiver, filter);
    }

    private void initHooks() {
    }


    /**
     * A stored value of zero counts as unset; non-zero values from earlier runs are left
     * untouched.
     */
    private void initFirstRunTimes() {
        long currentTime = System.currentTimeMillis();
        if (NotifyParamConfig.getInstance().getAppFirstInstallTime() == 0) {
            NotifyParamConfig.getInstance().setAppFirstInstallTime(currentTime);
        }
        if (NotifyParamConfig.getInstance().getLastJunkCleanTime() == 0) {
            NotifyParamConfig.getInstance().setLastJunkCleanTime(System.currentTimeMillis());
        }
        if (BoostPreferences.getInstance().getLastCleanTime() == 0) {
            // Start with an earlier time so the first clean is not held back
            BoostPreferences.getInstance().setLastCleanTime(System.currentTimeMillis()
                    - 80000L
                    - 20000L);
        }
    }

    private void enableDebugLog() {
        if (BuildInfo.isDebug()) {
            NLog.setDebug(true, Log.VERBOSE);
        }
    }


    /**
     * Synchronized so concurrent first calls build only one Tracker. Firebase registration runs
     * first, and its Exceptions and even Errors are swallowed. Both the "&cs" (campaign source)
     * and "&cd1" (custom dimension 1) parameters are then set to the build channel.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            try {
                DefaultFirebaseApp.registerDefaultApp(this);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error ignored) {
            }

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);
            tracker = analytics.newTracker(R.xml.b);
            tracker.set("&cs", BuildInfo.getChannel());
            tracker.set("&cd1", BuildInfo.getChannel());
        }
        return tracker;
    }

    /**
     * Reads the first line of /proc/self/cmdline. The arguments there are NUL-separated with no
     * newline, so the line holds the name plus trailing NULs, which trim removes, as
     * "com.app:svc\0" becomes "com.app:svc". A missing file, an empty line or any exception falls
     * back to the process name in ApplicationInfo, and the reader is always closed in finally.
     */
    public String readProcessName() {
        File file = new File("/proc/self/cmdline");
        if (!file.exists() || file.isDirectory()) {
            return getApplicationInfo().processName;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String process = reader.readLine();
            if (!TextUtils.isEmpty(process)) {
                process = process.trim();
            } else {
                process = getApplicationInfo().processName;
            }
            return process;
        } catch (Exception e) {
            e.printStackTrace();
            return getApplicationInfo().processName;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lazily built on the main looper of appContext from the base class; synchronized so only one
     * Handler is ever created.
     */
    public synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            Looper main = appContext.getMainLooper();
            mainHandler = new Handler(main);
        }
        return mainHandler;
    }

    /**
     * Weakly held, so a destroyed activity is not kept alive by this field.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Returns null if nothing was set yet or the activity has been collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * The application id is set before sdkInitialize, which needs it; debug builds also log app
     * events.
     */
    private void initFacebook() {
        FacebookSdk.setApplicationId(CommonInfo.getAppId());
        FacebookSdk.sdkInitialize(getApplicationContext());
        if (BuildInfo.isDebug()) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        AppEventsLogger.activateApp(getAppContext());
    }

    /**
     * Adds the activity once, using equals to match it, and removes cleared references seen on the
     * way. The scan stops at the first match, so entries after it are not pruned. If the scan
     * throws, the error is only logged, and the activity is still added when no match was found.
     */
    public void addActivity(Activity activity) {
        if (activity == null || activityStack == null) return;
        boolean isExist = false;
        try {
            for (Iterator<WeakReference<Activity>> it = activityStack.iterator(); it.hasNext(); ) {
                Activity existing = it.next().get();
                if (existing != null) {
                    if (existing.equals(activity)) {
                        isExist = true;
                        break;
                    }
                } else {
                    it.remove();
                }
            }
        } catch (Exception e) {
            NLog.e(TAG, e.getMessage());
        }

        if (!isExist) {
            this.activityStack.add(new WeakReference<>(activity));
        }
    }

    /**
     * Removes every entry that equals the activity, along with every cleared reference, in one
     * pass; exceptions are logged and not rethrown.
     */
    public void removeActivity(Activity activity) {
        if (activity == null || activityStack == null) return;
        Activity current = null;
        try {
            for (Iterator<WeakReference<Activity>> it = activityStack.iterator(); it.hasNext(); ) {
                WeakReference r = it.next();
                if (r != null) current = (Activity) r.get();
                if (current == null || current.equals(activity)) it.remove();
            }
        } catch (Exception e) {
            NLog.e(TAG, e.getMessage());
        }

    }

    /**
     * Finishes only the first live BoostActivity found, then returns, leaving its list entry in
     * place.
     */
    public void finishBoostActivity() {
        if (activityStack != null) {
            for (Iterator<WeakReference<Activity>> it = activityStack.iterator(); it.hasNext(); ) {
                Activity activity = it.next().get();
                if (activity != null && activity instanceof BoostActivity) {
                    activity.finish();
                    return;
                }
            }
        }
    }

    /**
     * Finishes each activity still alive, then empties the list whether or not some references
     * were already cleared.
     */
    public void finishAllActivities() {
        if (activityStack != null) {
            for (WeakReference<Activity> reference : activityStack) {
                Activity activity = reference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * Falls back to the device's current locale for any value not stored. For example, with
     * nothing saved on an en-US device it calls setLocale("en", "US", this).
     */
    private void applyLanguage() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences prefs = getSharedPreferences("language file", 0);
        String languageToLoad = prefs.getString("language", Locale.getDefault().getLanguage());
        String countryToLoad = prefs.getString("country", Locale.getDefault().getCountry());
        LocaleUtils.setLocale(languageToLoad, countryToLoad, this);
    }

}
