/*
 * Main screen: a DrawerLayout holding a menu fragment and a main fragment, plus analytics page
 * events, update checks, a badge dot, the rate dialog and intents from notifications. onCreate
 * starts delayed Handler tasks (background init after 500 ms, app manager refresh after 1000 ms)
 * and three tasks on the CommonInfo pool (install report, report flush, entry report). The badge
 * state lives under "mainPoint" in the "MainActivity" preferences: static markMainPoint sets it
 * and publishes "pointEvent", and hideMainPoint clears it. Leaving takes two back presses within
 * 1500 ms, tracked by backPressed and reset by ResetBackPressTask.
 */
package com.ralrobex.spaceplus.main;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.BaseFragment;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.ShortCutEvent;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.onekey.OneTabShortcut;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.main.fragment.MainFragment;
import com.ralrobex.spaceplus.main.fragment.MenuFragment;
import com.ralrobex.spaceplus.main.notification.NotifyParamConfig;
import com.ralrobex.spaceplus.main.view.SubmitInfoDialog;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.rate.RateDialog;
import com.ralrobex.spaceplus.setting.rate.RatePrefs;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.update.UpdateChecker;
import com.ralrobex.spaceplus.setting.update.bean.UpdateBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.DeviceUtils;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.notification.NotificationCenter;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.lang.reflect.Method;

public class MainActivity extends BaseActivity {
    /**
     * Static and shared: SplashActivity sets "1004", MainDrawerToggle sets "5001" when the drawer
     * closes, and getPageId falls back to "1004" when it is null.
     */
    public static String pageId;
    static final String TAG5 = MainActivity.class.getSimpleName();

    @ViewId(id = R.id.f9)
    DrawerLayout drawerLayout;
    @ViewId(id = R.id.fa)
    View mainPointView;

    RateDialog rateDialog;
    private SubmitInfoDialog tipDialog;

    /**
     * Set true by SplashActivity.goToMain after the launch call and read by PageReportTask on a
     * background thread; nothing here resets it.
     */
    public static boolean launchedFromSplash;

    /**
     * Created with the activity, so posted RateDialogTask instances run on the main thread.
     */
    private Handler handler = new Handler();
    ActionBarDrawerToggle drawerToggle;

    MenuFragment menuFragment;
    private BaseFragment mainFragment;
    private FragmentManager fragmentManager;

    private UpdateChecker updateManager;

    private BroadcastReceiver appInstallReceiver;
    private BroadcastReceiver appRemoveReceiver;
    /**
     * Package-private so ResetBackPressTask can clear it 1500 ms after the first back press.
     */
    boolean backPressed = false;

    private long lastTouchTime = 0;

    /**
     * The same instance must be passed to subscribe and unsubscribe so the unsubscribe in
     * onDestroy matches.
     */
    private MainTopicSubscriber pointEventListener = new MainTopicSubscriber(this);

    @Override
    protected void onStopHook() {
        super.onStopHook();

        // Paired with the PageEvent of type "1" sent in onStart; this reports the elapsed time
        // spent on the page when the activity stops.
        PageTimeEvent event = new PageTimeEvent(getPageId(), "1002", getElapsedTime() + "");
        DataReportManager2.getInstance().report(event);


    }

    @Override
    protected void onStart() {
        super.onStart();

        PageEvent event = new PageEvent(getPageId(), "1002", "", "1");
        DataReportManager2.getInstance().report(event);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);

        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setDisplayShowTitleEnabled(false);

        // The activity is passed twice: as MainActivity so the toggle can call back into it, and
        // as Activity for the ActionBarDrawerToggle superclass.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, getToolbar(), R.string.ew, R.string.ev);
        // drawerLayout comes from the @ViewId injection; when it is null the toggle is created but
        // never attached as a listener.
        if (null != drawerLayout) {
            drawerLayout.setDrawerListener(drawerToggle);
        }
        getToolbar().setNavigationOnClickListener(new NavigationClickListener(this));

        fragmentManager = getFragmentManager();
        if (null != fragmentManager) {
            menuFragment = MenuFragment.newInstance();
            mainFragment = MainFragment.newInstance();
            // Both containers are filled in one transaction, tagged "MenuFragment" and
            // "MainFragment".
            fragmentManager.beginTransaction()
                    .replace(R.id.fc, menuFragment, "MenuFragment")
                    .replace(R.id.fb, mainFragment, "MainFragment")
                    .commit();
        }
        scheduleAppManagerRefresh();
        postDelayedInit();
        //init app receiver
        appInstallReceiver = AppManager2.getInstance().registerAppChangeReceiver(this);
        appRemoveReceiver = AppManager2.getInstance().registerMediaReceiver(this);
        updateManager = new UpdateChecker();
        registerUpdateManager();
        RecommendManager.getInstance().refresh();
        subscribePointEvent();
        // Reads mainPointView, so it must run after setContentView and the view injection.
        checkUpdateVersion();
        refreshMainPointView();
        startInstallReport();
        startDataFlush();
        startPageReport();
        SharedPreferences shared = getSharedPreferences(
                "show_dialog", MODE_PRIVATE);
        // The SubmitInfoDialog shows on every creation while the build flag is on and "isSubmit"
        // is still false; this code never writes that key.
        Boolean isSubmited = shared.getBoolean("isSubmit", false);
        if (BuildInfo.isSubmitInfoEnabled() && !isSubmited) {
            String mIMEI = DeviceUtils.getImei(this);
            tipDialog = new SubmitInfoDialog(context, mIMEI);
            DialogUtils.show(tipDialog);
        }
        // Handles the launching intent here; later intents delivered to this instance arrive
        // through onNewIntent.
        handleIntent(getIntent());
        RatePrefs.resetAll();

        createBoostShortcut();
        DataReportManager2.initReporter();

        NotifyParamConfig config = NotifyParamConfig.getInstance();
        // Runs the app-manager notification check once: the flag is set before the task starts,
        // and only after more than 24 * 3600 * 1000 = 86,400,000 ms since first install.
        if (!config.isCheckedAppMgrNotification()
                && (System.currentTimeMillis() - config.getAppFirstInstallTime()) > 24 * 3600 * 1000) {
            config.setCheckedAppMgrNotification(true);
            SecularService.startTask(SecularService.TYPE_NOTIFY_CHECK);
        }
    }

    /**
     * 创建加速快捷入口
     */
    private void createBoostShortcut() {
        // Runs only while one-tab is disabled and no shortcut with OneTabShortcut.TAG exists; a
        // shortcut event is reported in both outcomes.
        if (!OneTabShortcut.getInstance().isOneTabEnabled() && !OneTabShortcut.isShortcutExists(OneTabShortcut.TAG)) {
            ShortCutEvent shortCutEvent = new ShortCutEvent();
            shortCutEvent.setName("boost_icon");
            shortCutEvent.setPkgname(OneTabShortcut.TAG);
            try {
                OneTabShortcut.getInstance().createShortcutIfNeeded();
                OneTabShortcut.getInstance().setOneTabEnabled(true);
                // Type "1" is reached only when the two calls before it return normally; any
                // exception in this block gives type "2".
                shortCutEvent.setType("1");
                OneTabShortcut.showUnsupportedLauncherToast();
            } catch (Exception unsupportedLauncherException) {
                shortCutEvent.setType("2");
            }
            DataReportManager2.getInstance().report(shortCutEvent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NLog.d(TAG5, "MainActivity onNewIntent ");
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Intents without an action are ignored, which covers a plain launcher start.
        if (null == intent || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        // A missing extra yields -1, which matches no branch below, so nothing is launched.
        int notifiId = intent.getIntExtra("NotiftId", -1);
        NLog.d(TAG5, " action = %s, notifyId = %d", action, notifiId);
        if ("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION".equals(action)) {
            // Ids 14 and 15 open the boost screen, 11 to 13 the junk screen and 16 the app manager
            // on tab 1; any other id does nothing. The static page and entry fields are set before
            // launch so the target screen reads them.
            if (notifiId == 14 || notifiId == 15) {
                Intent boostIntent = new Intent(this, BoostActivity.class);
                BoostActivity.pageId = "2";
                BoostActivity.entryType = "3";
                boostIntent.putExtra("mem_pre", String.valueOf(10));
                ActivityLauncher.launch(this, boostIntent);
            } else if (notifiId == 11 || notifiId == 12 || notifiId == 13) {
                Intent fileIntent = new Intent(this, JunkActivity.class);
                JunkActivity.reportPageId = "2";
                JunkActivity.reportCategoryId = "3";
                ActivityLauncher.launch(this, fileIntent);
            } else if (notifiId == 16) {
                Intent appIntent = new Intent(this, AppMgrActivity.class);
                appIntent.putExtra("selected_tab_index", 1);
                appIntent.putExtra("entry", "3");
                ActivityLauncher.launch(this, appIntent);
            }
        } else if ("action_one_key_boost".equals(action)) {
            // Without every permission granted this action is dropped silently.
            if (!PermissionChecker.isAllGranted()) {
                return;
            }
            Intent fileIntent = new Intent(this, JunkActivity.class);
            JunkActivity.reportPageId = "5014";
            JunkActivity.reportCategoryId = "6";
            ActivityLauncher.launch(this, fileIntent);
        }
    }

    private void scheduleAppManagerRefresh() {
        new Handler().postDelayed(new AppManagerRefreshTask(this), 1000);
    }

    private void postDelayedInit() {
        new Handler().postDelayed(new DelayedInitTask(this), 500);
    }

    final void startBackgroundInit() {
        CommonInfo.execute(new BackgroundInitTask(this));
    }

    public boolean isDrawerOpen() {
        // When either check holds, closeTopFragment calls closeDrawer instead of the exit logic.
        return drawerLayout.isDrawerOpen(3)
                || drawerLayout.isDrawerOpen(5);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NLog.i(TAG5, " onRestart");
        // Records the restart moment in uptime milliseconds, which does not change when the wall
        // clock is adjusted.
        SystemCacheManager.lastRestartTime = SystemClock.uptimeMillis();
        SystemCacheManager.trimCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NLog.i(TAG5, " onResume");
        // When onStop stored that the dialog was open, it is shown again and the flag is cleared;
        // otherwise an automatic show is tried 500 ms later.
        if (RatePrefs.getShareDialogState()) {
            rateDialog = new RateDialog(this).showStored();
            rateDialog.recordShown();
            RatePrefs.setShareDialogState(false);
        } else
            scheduleRateDialog();
    }

    private void scheduleRateDialog() {
        handler.postDelayed(new RateDialogTask(this), 500);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        NLog.i(TAG5, " onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Remembers an open rate dialog before dismissing it, so onResume can bring it back.
        if (null != rateDialog && rateDialog.isShowing()) {
            RatePrefs.setShareDialogState(true);
            rateDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public boolean closeTopFragment() {
        // Returns true whenever the press is consumed here. Example: press at 0 ms shows the
        // toast, a press at 1000 ms exits; a press at 2000 ms instead finds the flag reset and
        // shows the toast again.
        boolean result = true;
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            if (!backPressed) {
                backPressed = true;
                showToastResId(R.string.gc);
                new Handler().postDelayed(new ResetBackPressTask(this), 1500);
            } else {
                // Shared singletons are released before the superclass closes the screen.
                cleanupOnExit();
                result = super.closeTopFragment();
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered before super.onDestroy; the update checker and the event
        // subscription are released after it.
        if (null != appInstallReceiver) {
            ReceiverUtils.unregister(this, appInstallReceiver);
        }
        if (null != appRemoveReceiver) {
            ReceiverUtils.unregister(this, appRemoveReceiver);
        }
        if (null != rateDialog) {
            rateDialog.dismiss();
            rateDialog = null;
        }
        super.onDestroy();

        updateManager.release();
        unsubscribePointEvent();
        NLog.d(TAG5, "MainActivity onDestroy");
    }

    private void cleanupOnExit() {
        // The final flush runs before reportEnabled is turned off, and the static flag stays false
        // for the rest of the process.
        AppManager2.getInstance().destroy();
        ImageLoader.getInstance().clear();
        DataReportManager.getInstance().flush(true);
        DataReportManager.reportEnabled = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.e, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        // The drawer toggle gets first chance at each item; when it consumes one, nothing else
        // runs.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(menuItem)) {
            return result;
        }
        if (android.R.id.home == menuItem.getItemId()) {
            // 8388611 is Gravity.START, so the home button toggles the start-side drawer.
            if (drawerLayout.isDrawerVisible(8388611)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(8388611);
            }
        } else {
            if (R.id.qp == menuItem.getItemId()) {
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Feedback"));

                PageEvent event = new PageEvent(getPageId(), "1002", "5", "2");
                DataReportManager2.getInstance().report(event);


                FeedbackActivity.pageId = "1002";
                Intent intent = new Intent(this, FeedbackActivity.class);
                // Request code 1 is matched in onActivityResult, which shows a toast when feedback
                // returns RESULT_OK.
                ActivityLauncher.launch(this, intent, 1);
            }
            // Every item other than home, feedback included, is also passed to the superclass.
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Other request codes are ignored, and the superclass is not called here.
                if (resultCode == RESULT_OK) {
                    showToastResId(R.string.fo);
                }
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (null != drawerToggle) {
            // Syncs the toggle icon with the drawer state after any restored state has been
            // applied.
            drawerToggle.syncState();
        }
    }

    void setDrawerEnabled(boolean enabled) {
        // lock mode 0 = unlocked, 1 = locked closed; edge gravity 3 = left
        if (enabled) {
            drawerLayout.setDrawerLockMode(0, 3);
        } else {
            drawerLayout.setDrawerLockMode(1, 3);
        }
    }

    /**
     * mDrawerToggle must be an ActionBarDrawerToggle instance; if the reflective call fails for
     * any reason, the stack trace is printed and the drawer stays as it was.
     */
    void showSlideMenu(Object mDrawerToggle) {
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("ShowSlideMenu"));

        PageEvent event = new PageEvent(getPageId(), "1002", "4", "2");
        DataReportManager2.getInstance().report(event);

        try {
            // invoke the drawer toggle's private method "toggle" by reflection
            Method method = ActionBarDrawerToggle.class.getDeclaredMethod("toggle");
            method.setAccessible(true);
            method.invoke(mDrawerToggle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by closeTopFragment when isDrawerOpen holds.
     */
    public void closeDrawer() {
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("CloseSlideMenu"));
        drawerLayout.closeDrawers();
    }

    private void registerUpdateManager() {
        updateManager.checkForUpdate(this);
    }

    public void refreshMainPointView() {
        DeviceUtils.getImei(this);
        // The IMEI is pushed into the submit dialog only while that dialog is showing.
        if (null != tipDialog) {
            if (tipDialog.isShowing()) {
                tipDialog.setImei(DeviceUtils.getImei(this));
            }
        }
        DataReportManager.getInstance().refresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchResult = false;
        try {
            // Only ACTION_DOWN is checked, so a swallowed down stops that gesture from reaching
            // any view, while later events still dispatch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isDoubleTap()) {
                dispatchResult = true;
            } else {
                dispatchResult = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            // An exception during dispatch is printed and the event is reported as not handled.
            e.printStackTrace();
        }
        return dispatchResult;
    }

    // swallows a touch-down that comes within 500 ms of the last accepted one
    private boolean isDoubleTap() {
        long current = System.currentTimeMillis();
        // lastTouchTime moves only on accepted touches. Taps at 0, 300 and 600 ms: 300 is
        // swallowed (300 <= 500), and 600 is 600 ms after 0, so it is accepted. A negative gap
        // from a clock set backwards is accepted.
        long duration = current - lastTouchTime;
        if (duration >= 0 && duration <= 500) {
            return true;
        }
        lastTouchTime = current;
        return false;
    }

    private void subscribePointEvent() {
        NotificationCenter.defaultCenter().subscriber(
                "pointEvent", pointEventListener);
    }

    private void unsubscribePointEvent() {
        NotificationCenter.defaultCenter().unsubscribe(
                "pointEvent", pointEventListener);
    }

    private void checkUpdateVersion() {
        SharedPreferences sp = SpaceApplication.getInstance().getSharedPreferences("update", 0);
        // An empty or unparsable stored value leaves newVersion null, so only the stored badge
        // flag decides.
        String newVersionString = sp.getString("newVersion", "");
        Gson gson = new GsonBuilder().create();
        UpdateBean newVersion = null;
        if (!newVersionString.isEmpty()) {
            try {
                newVersion = gson.fromJson(newVersionString, UpdateBean.class);
            } catch (Exception e) {
                NLog.d(TAG5, "gson error");
            }
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo packinfo = null;
        try {
            packinfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        NLog.d(TAG5, "versionCode compare");

        if (null != packinfo && null != newVersion) {
            // When the installed version is already at or past the announced one, the badge is
            // cleared. Example: innerVersion 30 with versionCode 30 hides it.
            if (newVersion.innerVersion <= packinfo.versionCode) {
                hideMainPoint();
                return;
            }
        }
        SharedPreferences spMainActivty = SpaceApplication.getInstance().getSharedPreferences("MainActivity", 0);
        int mainPoint = spMainActivty.getInt("mainPoint", 0);
        // Only shows the dot; a value of 0 leaves the layout's visibility untouched.
        if (mainPoint > 0) {
            mainPointView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Package-private so NavigationClickListener can clear the badge when the menu is opened.
     */
    final void hideMainPoint() {
        mainPointView.setVisibility(View.GONE);
        SharedPreferences sp = SpaceApplication.getInstance().getSharedPreferences("MainActivity", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("mainPoint", 0);
        editor.apply();
    }

    /**
     * Static so code without an activity instance can set the badge; the "pointEvent" publish lets
     * a running MainActivity react through its subscriber.
     */
    public static void markMainPoint() {
        SharedPreferences sp = SpaceApplication.getInstance().getSharedPreferences("MainActivity", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("mainPoint", 1);
        editor.apply();
        NotificationCenter.defaultCenter().publish("pointEvent", true);
    }

    private void startInstallReport() {
        // This task and the two below run on the CommonInfo pool, off the main thread.
        CommonInfo.execute(new InstallReportTask(this));
    }

    private void startDataFlush() {
        CommonInfo.execute(new DataReportFlushTask(this));
    }

    private void startPageReport() {
        CommonInfo.execute(new PageReportTask(this));
    }

    public static String getPageId() {
        // Lazily defaults to "1004", the id SplashActivity also assigns.
        if (null == pageId) {
            pageId = "1004";
        }
        return pageId;
    }

}
