/*
 * Shows the installed apps in four tabbed lists, with a header giving the app count and total
 * size, a bottom bar of uninstall and move buttons, and a popup that toggles a shortcut-uninstall
 * mode backed by an accessibility service. onCreate builds one page per tab, each with its own
 * SortFactory order, and hands all of them the same packageInfos list. It then registers listeners
 * and receivers and binds SecularService; onDestroy undoes each of these. onResume reloads usage
 * data for the current tab from the bound monitor service and syncs the boost button and popup
 * text with the accessibility state. Page views, clicks and tab switches are reported as PageEvent
 * and PageTimeEvent records, keyed by the tab index held in currentTab.
 */
package com.ralrobex.spaceplus.appmgr;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.adapter.TabPagerAdapter;
import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageScorer;
import com.ralrobex.spaceplus.appmgr.appmanager.UsageStatsHelper;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.storage.StorageUtil;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqGuideView;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.appmgr.service.IUsedMoniterService;
import com.ralrobex.spaceplus.appmgr.sort.DataLoader;
import com.ralrobex.spaceplus.appmgr.sort.SortFactory;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.appmgr.view.CategoryTabStrip;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralrobex.spaceplus.boost.view.BoostViewManager;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.notification.NotificationCenter;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity that owns the app-manager screen; the helper classes built in onCreate get this
 * instance and reach its package-private fields and methods such as refreshTabData and
 * reportTabSwitch.
 */
public class AppMgrActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(value = R.id.dc)
    ViewPager viewPager;
    @ViewId(value = R.id.d7)
    TextView appCountView;
    @ViewId(value = R.id.d9)
    TextView totalSizeView;
    @ViewId(value = R.id.da)
    CategoryTabStrip tabStrip;
    @ViewId(value = R.id.d8)
    TextView summaryView;
    @ViewId(value = R.id.dd)
    RelativeLayout boostContainer;
    @ViewId(value = R.id.de)
    ImageView helpImage;
    @ViewId(value = R.id.dg)
    Button storageButton;
    @ViewId(value = R.id.dh)
    Button boostButton;
    @ViewId(value = R.id.df)
    LinearLayout bottomLayout;
    @ViewId(value = R.id.db)
    ImageView backImage;

    /**
     * Log tag used when reading recent open times fails.
     */
    final String tag = AppMgrActivity.class.getSimpleName();
    /**
     * The single list shared by all four tab pages. updateAppCount derives the header count and
     * size from it, and onSaveInstanceState parcels it so a recreated activity can restore it.
     */
    ArrayList<InstalledPackageInfo> packageInfos = new ArrayList<InstalledPackageInfo>();
    /**
     * Package-private, and nothing in this class assigns it. It is only used once serviceBound
     * reads true.
     */
    IUsedMoniterService usedMonitorService;
    /**
     * Gate checked by both usage loaders before they call usedMonitorService; while false they
     * return empty maps.
     */
    AtomicBoolean serviceBound = new AtomicBoolean(false);
    /**
     * Reset in onCreate before its callback is attached.
     */
    DataLoader dataLoader = new DataLoader();
    /**
     * One root view per tab, in the same order as tabPages and the title array, because the pager
     * adapter pairs them by position.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Position in this list is the tab index (0 to 3) used by currentTab, refreshTabData and every
     * report method.
     */
    List<AppFreqBaseView> tabPages = new ArrayList<AppFreqBaseView>();
    /**
     * onResume shows the bottom bar only while this is true.
     */
    boolean pendingRefresh = false;
    /**
     * True from onResume until onPause.
     */
    boolean resumed = false;

    boolean firstLoad = true;
    private PopupWindow popupWindow;
    private TextView popupTextView;
    /**
     * Set whenever the accessibility settings screen is opened from here. The next onResume
     * dismisses the boost view and clears the flag.
     */
    private boolean returnedFromBoost = false;
    /**
     * Language code captured in onCreate. onResume compares the current language against it to
     * spot a language change made while the screen was away.
     */
    private String systemLanguage;

    /**
     * The two guide pages are kept as fields as well as in tabPages (positions 1 and 2), so
     * refreshTabData can feed them usage maps.
     */
    private AppFreqGuideView recentOpenPage;
    private AppFreqGuideView frequentPage;
    /**
     * Cached results of the two loaders. refreshTabData replaces them only when forceRefresh is
     * true and otherwise reuses what is here, which may still be null.
     */
    Map<String, Long> lastOpenTimes;
    Map<String, Long> frequentUsageTimes;

    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private ServiceConnection secularConnection = new AppMgrServiceConnection(this);

    /**
     * Registered through the app managers in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver mediaReceiver;
    private BroadcastReceiver packageChangeReceiver;

    /**
     * Static, so the list is shared by every instance and outlives a single activity.
     */
    static List<InstalledPackageInfo> uninstallMarkList = new LinkedList<InstalledPackageInfo>();
    static List<InstalledPackageInfo> sharedPackageList = null;

    /**
     * Last values shown in the header. They are saved into the bundle so a recreated screen can
     * show them without recomputing.
     */
    private int appCount = 0;
    private String totalSizeText = "";
    /**
     * Index of the selected tab, 0 to 3. It picks the page id in every analytics report.
     */
    int currentTab = 0;
    /**
     * Taken from the "entry" intent extra and passed as the first argument of every page event. It
     * becomes null if the extra is absent.
     */
    String entrySource = "";

    /**
     * Added to AppManager2 in onCreate and removed again in onDestroy.
     */
    AppDeleteCallback appChangeListener = new AppMgrListCallback(this);

    /**
     * Static runnable posted with a 3000 ms delay by scheduleStatusCheck.
     */
    static Runnable delayedStatusCheck = new ClearUninstallListRunnable();
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity.
     */
    Handler handler = new Handler();

    /**
     * Wall-clock milliseconds. activityStartTime measures the whole visit in reportPageTime;
     * tabStartTime measures the current tab and is reset by reportTabSwitch.
     */
    private long activityStartTime;
    private long tabStartTime;

    /**
     * Builds the tabs, restores saved state if any, then wires listeners, receivers and the
     * service binding. initBoostState touches boostButton, so it must run after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        systemLanguage = getResources().getConfiguration().locale.getLanguage();
        getActionBarSafe().setHomeButtonEnabled(true);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        initBoostState();
        // Must run before the guide pages are built, because they take entrySource in their
        // constructors.
        readEntrySource();
        // Title order must match the order in which pages are added to tabPages below.
        String[] titles = {
                ResourceUtil.getString(R.string.c8),
                ResourceUtil.getString(R.string.co),
                ResourceUtil.getString(R.string.cd),
                ResourceUtil.getString(R.string.c_)};

        // One view pool shared by the lists in all four pages, so they can reuse each other's item
        // views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Each page gets the same index for its sort order and for its position.
        tabPages.add(new AppFreqBaseView(this, viewPool, SortFactory.create(0), 0));
        // 最近打开
        recentOpenPage = new AppFreqGuideView(this, viewPool,
                SortFactory.create(1), 1, entrySource);
        tabPages.add(recentOpenPage);
        // 常用
        frequentPage = new AppFreqGuideView(this, viewPool,
                SortFactory.create(2), 2, entrySource);
        tabPages.add(frequentPage);
        tabPages.add(new AppFreqBaseView(this, viewPool, SortFactory
                .create(3), 3));

        AppMgrScrollListener onChange = new AppMgrScrollListener(this);

        // Each page builds its view once here, and all pages share one scroll listener.
        for (AppFreqBaseView mAppFreqBaseView : tabPages) {
            pageViews.add(mAppFreqBaseView.createView());
            mAppFreqBaseView.setScrollListener(onChange);
        }

        currentTab = 0;
        TabPagerAdapter adapter = new TabPagerAdapter(pageViews, titles);
        viewPager.setAdapter(adapter);

        // With four pages, a limit of 3 keeps every page attached, so switching tabs never tears
        // down a page's view.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new AppMgrPageListener(this));

        tabStrip.setScrollEndChangeListener(new AppMgrBarVisibilityListener(this));
        tabStrip.setViewPager(viewPager);

        // Reset before its callback is attached further down.
        dataLoader.reset();

        // Out-of-range values are ignored. For example, a selected_tab_index of 5 leaves
        // currentTab at 0.
        if (getIntent() != null) {
            int tabPageIndex = getIntent().getIntExtra("selected_tab_index", 0);
            if (tabPageIndex >= 0 && tabPageIndex < tabPages.size()) {
                currentTab = tabPageIndex;
            }
        }
        tabStrip.setCurrentPosition(currentTab);

        // A fresh start posts the accessibility tip. A recreation instead tries to restore the
        // list from the bundle.
        if (savedInstanceState == null) {
            handler.post(new ShowAccessibilityTipRunnable(this));
        } else if (packageInfos.isEmpty()) {
            ArrayList<InstalledPackageInfo> packages = savedInstanceState
                    .getParcelableArrayList("package_infos");

            // The bundle holds no list when onSaveInstanceState ran before stats were loaded. In
            // that case a fresh load is requested instead.
            if (packages == null || packages.isEmpty()) {
                AppManager2.getInstance().refresh(false);
            } else {
                packageInfos.addAll(packages);

                // Every page receives the same list instance, so all tabs show the same apps in
                // their own order.
                for (AppFreqBaseView mAppFreqBaseView : tabPages) {
                    mAppFreqBaseView.setItems(packageInfos);
                }

                appCount = savedInstanceState.getInt("app_num");
                totalSizeText = savedInstanceState.getString("app_total_size");
                appCountView.setText(savedInstanceState.getInt("app_num")
                        + "");
                totalSizeView.setText(savedInstanceState
                        .getString("app_total_size"));

                // Restores the tab that was selected when state was saved.
                int tabIndex = savedInstanceState
                        .getInt("current_label_select");
                viewPager.setCurrentItem(tabIndex);
            }
        }
        AppManager2.getInstance().addListener(appChangeListener);
        Intent service = new Intent(this, SecularService.class);
        ActivityLauncher.bindServiceSafely(this, service, secularConnection);
        dataLoader.setCallback(new AppMgrMessageListener(this));

        UninstallButtonClickListener listener = new UninstallButtonClickListener(this);

        boostButton.setOnClickListener(listener);
        storageButton.setOnClickListener(new MoveAppsClickListener(this));
        helpImage.setOnClickListener(new CloseTipClickListener(this));
        // eventSubscriber is declared at the bottom of the class, but field initializers run at
        // construction, so it is already non-null here.
        NotificationCenter.defaultCenter().subscriber("event_appmgr", eventSubscriber);
        installReceiver = AppManager2.getInstance().registerAppChangeReceiver(this);
        mediaReceiver = AppManager2.getInstance().registerMediaReceiver(this);
        packageChangeReceiver = AppManager.getInstance().registerReceiver(this);

        // Reports that the page was opened and starts both timers from the same instant.
        PageEvent ev = new PageEvent(entrySource, "4001", "", "1");
        DataReportManager2.getInstance().report(ev);
        activityStartTime = System.currentTimeMillis();
        tabStartTime = activityStartTime;

        setActionBarTitle(R.string.mk);
    }

    /**
     * Handles taps on boostContainer, the only view given this activity as its click listener.
     * Like the enable entry in the popup, it clears the checker flag, opens the accessibility
     * settings, and sets returnedFromBoost for the next onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dd:
                AccessibilityChecker.setEnabled(false);
                AccessibilityChecker.openSettings(this);
                returnedFromBoost = true;
                PageEvent ev = new PageEvent(entrySource, "4013", "1", "1");
                DataReportManager2.getInstance().report(ev);
                break;
            default:
                break;
        }
    }

    /**
     * The menu exists only while the boost feature is available; otherwise the default handling is
     * used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (BoostHelper.isFeatureAvailable()) {
            getMenuInflater().inflate(R.menu.a, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The qm item toggles the popup: a second tap dismisses it. Other items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        int itemId_ = item.getItemId();
        if (R.id.qm == itemId_) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // Skips creating a popup window for an activity that is already finishing.
                if (!isFinishing()) {
                    showPopupMenu();
                }
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Refreshes everything that may have changed while the screen was hidden: the bottom bar,
     * usage data for the current tab, the boost view, the toggle text, and language-dependent
     * header text.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        UninstallManager.getInstance().resume();

        if (pendingRefresh) {
            setBottomLayoutVisible(true);
        } else {
            setBottomLayoutVisible(false);
        }

        // Forces a reload because usage data may have changed while another screen was in front.
        refreshTabData(currentTab, true);

        if (returnedFromBoost) {
            BoostViewManager.getInstance().dismiss();
            returnedFromBoost = false;
        }

        // When the monitor service is enabled, the shortcut container is hidden. The popup then
        // offers ca (with button text cc) if the checker flag is off; otherwise a status check is
        // scheduled.
        if (AccessibilityChecker.isServiceEnabled(this, getPackageName(),
                MonitorAccessibilityService.class.getName())) {
            boostContainer.setVisibility(View.GONE);

            if (!AccessibilityChecker.isEnabled()) {
                toggleActionText = ResourceUtil
                        .getString(R.string.ca);
                boostButton.setText(ResourceUtil.getString(R.string.cc));
            } else {
                scheduleStatusCheck();
            }
        } else {
            // When the service is not enabled, the popup offers cb only if the feature is
            // available, and the button text goes back to ci.
            if (BoostHelper.isFeatureAvailable()) {
                if (AccessibilityChecker.canShowShortcut()) {
                    boostContainer.setVisibility(View.VISIBLE);
                    boostContainer.setOnClickListener(this);
                }

                toggleActionText = ResourceUtil.getString(R.string.cb);
            }

            boostButton.setText(ResourceUtil.getString(R.string.ci));
            scheduleStatusCheck();
        }


        // Posts a new UninstallTipRunnable on every resume. Nothing here removes earlier ones, so
        // quick resumes queue several.
        scheduleRefresh();
        //语言切换回来，需要处理一次刷新
        String lang = getResources().getConfiguration().locale.getLanguage();

        // systemLanguage is not updated here, so this branch runs on every later resume while the
        // language differs from the one at creation. updateAppCount(true) reformats the size text,
        // and the tab strip is attached to the pager again.
        if (systemLanguage != null && !systemLanguage.equalsIgnoreCase(lang)) {
            updateAppCount(true);
            tabStrip.setViewPager(viewPager);
        }
    }

    /**
     * Posts a new runnable each call, delayed by 1000 ms.
     */
    final void scheduleRefresh() {
        handler.postDelayed(new UninstallTipRunnable(this), 1000);
    }

    /**
     * Posts the same static runnable with a 3000 ms delay. Posting it again before it runs queues
     * it a second time.
     */
    private void scheduleStatusCheck() {
        handler.postDelayed(delayedStatusCheck, 3000);
    }

    /**
     * When a boost is pending, the page-time report is skipped once and the pending flag is
     * cleared. Otherwise the time since the activity started is reported.
     */
    @Override
    protected void onStop() {
        if (!AccessibilityChecker.isBoostPending()) {
            reportPageTime();
        } else {
            AccessibilityChecker.setBoostPending(false);
        }
        super.onStop();
    }

    /**
     * Saves only once AppManager2 reports stats as loaded. An unloaded list is never parcelled,
     * and onCreate then falls back to a refresh.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (AppManager2.getInstance().isStatsLoaded()) {
            // 保存应用信息列表
            outState.putParcelableArrayList("package_infos", packageInfos);

            // 保存应用程序数量
            outState.putInt("app_num", appCount);
            // 保存应用程序总大小
            outState.putString("app_total_size", totalSizeText);
            // 保存当前选择的tab
            outState.putInt("current_label_select", currentTab);
        }
    }

    /**
     * Restoring happens in onCreate from the same bundle; this override only delegates.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Acts only for tabs 1 and 2; other indexes do nothing. If the tab's guide page should not
     * show its guide, the bottom bar is hidden instead. A null or empty map is never applied, so
     * when the service is unbound the page keeps its previous data.
     */
    void refreshTabData(int tabIndex, boolean forceRefresh) {
        if (tabIndex == 2) {
            if (frequentPage.shouldShowGuide()) {
                if (forceRefresh) {
                    frequentUsageTimes = loadFrequentUsage();
                }
                if (frequentUsageTimes != null && frequentUsageTimes.size() > 0) {
                    frequentPage.applyUsageData(frequentUsageTimes);
                }
            } else {
                setBottomLayoutVisible(false);
            }
        } else if (tabIndex == 1) {
            if (recentOpenPage.shouldShowGuide()) {
                if (forceRefresh) {
                    lastOpenTimes = loadRecentOpenTimes();
                }
                if (lastOpenTimes != null && lastOpenTimes.size() > 0) {
                    recentOpenPage.applyUsageData(lastOpenTimes);
                }
            } else {
                setBottomLayoutVisible(false);
            }
        }
    }

    /**
     * Returns an empty map when the service is not bound or the remote call throws
     * RemoteException, and refreshTabData then skips the page. Records are collected into a list
     * and AppUsageScorer turns them into per-package scores. Other exception types are not caught
     * here.
     */
    final Map<String, Long> loadFrequentUsage() {
        Map<String, Long> usageTimes = new HashMap<>();
        if (serviceBound.get()) {
            try {
                ArrayList<AppUsedInfoRecord> usageRecord = new ArrayList<AppUsedInfoRecord>();
                usedMonitorService.getReFreqList(usageRecord);
                usageTimes = AppUsageScorer.aggregateScores(usageRecord);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return usageTimes;
    }

    /**
     * Fills a list from the service and maps each package name to its last open time. If a package
     * appears twice, the later entry wins. Any exception is logged, and the map keeps whatever was
     * added before the failure.
     */
    final Map<String, Long> loadRecentOpenTimes() {
        Map<String, Long> openTimes = new HashMap<>();
        if (serviceBound.get()) {
            try {
                List<AppUsedFreqInfo> list = new ArrayList<>();
                usedMonitorService.getLastAppOpenTime(list);
                for (AppUsedFreqInfo info : list) {
                    openTimes.put(info.getPackageName(), info.getLastOpenTime());
                }
            } catch (Exception e) {
                NLog.e(tag, e.toString());
            }
        }
        return openTimes;
    }

    /**
     * Undoes everything onCreate set up: the subscription, the three receivers, the popup window,
     * the listeners and the service binding. The static selection list is cleared because it would
     * otherwise carry selections into the next instance.
     */
    @Override
    public void onDestroy() {
        if (eventSubscriber != null) {
            NotificationCenter.defaultCenter().unsubscribe("event_appmgr",
                    eventSubscriber);
            eventSubscriber = null;
        }
        if (installReceiver != null) {
            ReceiverUtils.unregisterSafely(this, installReceiver);
        }
        if (mediaReceiver != null) {
            ReceiverUtils.unregisterSafely(this, mediaReceiver);
        }

        if (packageChangeReceiver != null) {
            ReceiverUtils.unregisterSafely(this, packageChangeReceiver);
            packageChangeReceiver = null;
        }

        AppManager.getInstance().killBackgroundApps();

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
        AppFreqBaseView.selectedList.clear();
        AppManager2.getInstance().unregisterListener();
        AppManager2.getInstance().removeListener(appChangeListener);
        UninstallManager.getInstance().release();
        unbindService(secularConnection);

    }

    /**
     * The count always comes from packageInfos. With updateSize false, the size text keeps its
     * previous value.
     */
    void updateAppCount(boolean updateSize) {
        summaryView.setVisibility(View.VISIBLE);
        appCount = packageInfos.size();
        appCountView.setText(appCount + "");

        if (updateSize) {
            totalSizeText = computeTotalSize();
            totalSizeView.setText(totalSizeText);
        }
    }

    /**
     * Sums totalSize over all apps as a long and formats the total. For example, apps of 10, 20
     * and 5 MB give 35 MB, and an empty list formats 0.
     */
    private String computeTotalSize() {
        long total = 0;
        for (int i = 0; i < packageInfos.size(); i++) {
            InstalledPackageInfo info = packageInfos.get(i);
            total += info.totalSize;
        }
        return SizeFormatter.format(total);
    }

    /**
     * Unlike onBackPressed, up navigation also reports the tab's page event, which records the
     * page id in MainActivity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("AppManager_back"));
        reportPageEvent();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("AppManager_back"));
    }

    /**
     * Shows the move button only when external storage can take apps. The boost button then gets
     * 20 dp / 30 dp side margins to sit beside it; otherwise it gets 45 dp on both sides as the
     * only button. Returns bottomLayout itself.
     */
    private LinearLayout updateBottomLayout() {
        LinearLayout layout = bottomLayout;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boostButton.getLayoutParams();
        if (canMoveToSdCard()) {
            storageButton.setVisibility(View.VISIBLE);
            params.setMargins(ResourceUtil.dpToPx(20.0F), ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(30.0F), ResourceUtil.dpToPx(6.0F));
            boostButton.setLayoutParams(params);

        } else {
            storageButton.setVisibility(View.GONE);
            params.setMargins(ResourceUtil.dpToPx(45.0F), ResourceUtil.dpToPx(6.0F), ResourceUtil.dpToPx(45.0F), ResourceUtil.dpToPx(6.0F));
            boostButton.setLayoutParams(params);
        }
        return layout;
    }


    /**
     * A down event arriving within 250 ms of the last accepted down is consumed and never reaches
     * the views. Move and up events always pass through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isDuplicate = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isDuplicate = isDuplicateTouch();
        }

        return isDuplicate || super.dispatchTouchEvent(event);
    }

    private long lastTouchTime = 0;

    /**
     * Only accepted touches update lastTouchTime, so the window counts from the last accepted
     * down. For example, downs at 1000, 1200 and 1300 ms are accepted, swallowed and accepted
     * (diff 300). A negative diff, from a clock moved back, counts as a new touch.
     */
    private boolean isDuplicateTouch() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTouchTime;
        if (diff < 0 || diff > 250) {
            lastTouchTime = currentTime;
            return false;
        }
        return true;
    }

    private AnimatorSet animator = null;

    /**
     * Button layout is recomputed on every call, so the move button follows the current storage
     * state even when visibility is unchanged.
     */
    void setBottomLayoutVisible(boolean bVisible) {
        LinearLayout layout = updateBottomLayout();
        if (bVisible) {
            if (layout.getVisibility() != View.VISIBLE) {
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout.getVisibility() != View.GONE) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                }
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both checks must pass. A card mounted read-only reports MEDIA_MOUNTED_READ_ONLY and fails
     * the equals test.
     */
    boolean canMoveToSdCard() {
        boolean isAvailable = StorageUtil.isAvailable();
        String state = Environment.getExternalStorageState();
        return ((isAvailable)
                && (state.equals(Environment.MEDIA_MOUNTED)));
    }

    /**
     * Text shown in the popup entry. It is one of three strings (cb, ca, cp), and onToggleClicked
     * picks its action by comparing against them.
     */
    private String toggleActionText;

    /**
     * The tapped text is trimmed and compared with the three strings in the current locale. cb
     * clears the flag and opens settings, leaving the text for onResume to update. ca sets the
     * flag, switches the text to cp and the button to ci. cp clears the flag, switches the text to
     * ca and the button to cc. Any other text is only stored.
     */
    void onToggleClicked(TextView v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        final String cont = v.getText().toString().trim();
        toggleActionText = cont;

        if (cont.equals(ResourceUtil.getString(R.string.cb))) {
            AccessibilityChecker.setEnabled(false);
            AccessibilityChecker.openSettings(this);
            returnedFromBoost = true;
            SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-开启快捷卸载"));
            AnalyticsManager manager = AnalyticsManager.getInstance();
            manager.track(new AnalyticsEvent("5,1,7"));
        } else if (cont.equals(ResourceUtil.getString(R.string.ca))) {
            AccessibilityChecker.setEnabled(true);

            toggleActionText = ResourceUtil
                    .getString(R.string.cp);
            boostButton.setText(ResourceUtil.getString(R.string.ci));
            SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-关闭快捷卸载"));
            AnalyticsManager manager = AnalyticsManager.getInstance();
            manager.track(new AnalyticsEvent("5,1,8"));
        } else if (cont.equals(ResourceUtil.getString(R.string.cp))) {
            AccessibilityChecker.setEnabled(false);

            toggleActionText = ResourceUtil
                    .getString(R.string.ca);

            boostButton.setText(ResourceUtil.getString(R.string.cc));
            SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-使用快捷卸载"));
            AnalyticsManager manager = AnalyticsManager.getInstance();
            manager.track(new AnalyticsEvent("5,1,9"));
        }
    }

    /**
     * Builds a new popup on each call from the current toggleActionText. The focusable window with
     * a transparent background and outside touch enabled closes on a tap outside it. An exception
     * from showing it is logged instead of propagating.
     */
    private void showPopupMenu() {
        if (BoostHelper.isFeatureAvailable()) {
            View view = LayoutInflater.from(this).inflate(R.layout.br, null, false);
            popupTextView = (TextView) view.findViewById(R.id.kc);
            popupTextView.setOnClickListener(new ActivityClickListener(this));
            popupTextView.setText(toggleActionText);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);

            int x = ResourceUtil.getDimenPx(R.dimen.ej);
            int y = ResourceUtil.getDimenPx(R.dimen.e_);

            try {
                popupWindow.showAtLocation(getContentView(), Gravity.END | Gravity.TOP, x, y);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
        }
    }

    /**
     * Same state logic as onResume, but run once from onCreate before the first resume. Here cp is
     * chosen when the service and the flag are both on. When the feature is unavailable, the
     * container is hidden and its click listener removed.
     */
    private void initBoostState() {
        if (AccessibilityChecker.isServiceEnabled(this, getPackageName(),
                MonitorAccessibilityService.class.getName())) {
            if (AccessibilityChecker.isEnabled()) {
                toggleActionText = ResourceUtil.getString(R.string.cp);
                boostButton.setText(ResourceUtil.getString(R.string.ci));
            } else {
                toggleActionText = ResourceUtil.getString(R.string.ca);
                boostButton.setText(ResourceUtil.getString(R.string.cc));
            }
            boostContainer.setVisibility(View.GONE);
        } else {
            if (!BoostHelper.isFeatureAvailable()) {
                boostContainer.setVisibility(View.GONE);
                boostContainer.setOnClickListener(null);
            } else {
                if (AccessibilityChecker.canShowShortcut()) {
                    boostContainer.setVisibility(View.VISIBLE);
                }

                boostContainer.setOnClickListener(this);
            }
        }
    }

    /**
     * If reading the extra throws, entrySource keeps its initial empty string.
     */
    private void readEntrySource() {
        try {
            entrySource = getIntent().getStringExtra("entry");
        } catch (Exception e) {
        }

    }

    /**
     * Maps the tab to a page id; tabs 1 and 2 use a different id without usage access. The
     * duration runs from activityStartTime, not from the tab switch. For example, opened at 10000
     * ms and stopped at 70000 ms reports "60000". An index outside 0 to 3 leaves the id empty, and
     * nothing is sent.
     */
    private void reportPageTime() {
        String pageId = "";
        switch (currentTab) {
            case 0:
                pageId = "4001";
                break;
            case 1:
                if (!UsageStatsHelper.hasUsageAccess()) {
                    pageId = "4005";
                } else {
                    pageId = "4002";
                }
                break;
            case 2:
                if (!UsageStatsHelper.hasUsageAccess()) {
                    pageId = "4006";
                } else {
                    pageId = "4003";
                }
                break;
            case 3:
                pageId = "4004";
                break;
        }
        if (!TextUtils.isEmpty(pageId)) {
            PageTimeEvent pe = new PageTimeEvent(entrySource, pageId,
                    String.valueOf(System.currentTimeMillis() - activityStartTime));
            DataReportManager2.getInstance().report(pe);
        }
    }

    /**
     * Besides reporting, this records the page id in MainActivity.pageId.
     */
    private void reportPageEvent() {
        PageEvent pe = null;
        switch (currentTab) {
            case 0:
                pe = new PageEvent(entrySource, "4001", "1", "2");
                MainActivity.pageId = "4001";
                break;
            case 1:
                if (!UsageStatsHelper.hasUsageAccess()) {
                    pe = new PageEvent(entrySource, "4005", "1", "2");
                    MainActivity.pageId = "4005";
                } else {
                    pe = new PageEvent(entrySource, "4002", "1", "2");
                    MainActivity.pageId = "4002";
                }
                break;
            case 2:
                if (!UsageStatsHelper.hasUsageAccess()) {
                    pe = new PageEvent(entrySource, "4006", "1", "2");
                    MainActivity.pageId = "4006";
                } else {
                    pe = new PageEvent(entrySource, "4003", "1", "2");
                    MainActivity.pageId = "4003";
                }

                break;
            case 3:
                pe = new PageEvent(entrySource, "4004", "1", "2");
                MainActivity.pageId = "4004";
                break;
        }

        if (pe != null) {
            DataReportManager2.getInstance().report(pe);
        }
    }

    /**
     * Nothing is reported when old equals cur. Otherwise the leaving tab's time since tabStartTime
     * is sent together with an event whose third argument depends on the destination. For example,
     * leaving tab 0 entered at 5000 ms for tab 2 at 12000 ms sends "4001" with "7000" and an event
     * with "3". An unexpected cur clears the time event, so tabStartTime is reset only when a time
     * was actually reported.
     */
    void reportTabSwitch(int old, int cur) {
        PageEvent endEvent = null;
        PageTimeEvent timeEvent = null;
        if (old != cur) {
            switch (old) {
                case 0:
                    timeEvent = new PageTimeEvent(entrySource, "4001",
                            String.valueOf(System.currentTimeMillis() - tabStartTime));
                    switch (cur) {
                        case 1:
                            endEvent = new PageEvent(entrySource, "4001", "4", "2");
                            break;
                        case 2:
                            endEvent = new PageEvent(entrySource, "4001", "3", "2");
                            break;
                        case 3:
                            endEvent = new PageEvent(entrySource, "4001", "2", "2");
                            break;
                        default:
                            timeEvent = null;
                            break;
                    }

                    break;
                case 1:

                    if (!UsageStatsHelper.hasUsageAccess()) {
                        timeEvent = new PageTimeEvent(entrySource,
                                "4005",
                                String.valueOf(System.currentTimeMillis() - tabStartTime));
                        switch (cur) {
                            case 0:
                                endEvent = new PageEvent(entrySource, "4005", "4", "2");
                                break;
                            case 2:
                                endEvent = new PageEvent(entrySource, "4005", "2", "2");
                                break;
                            case 3:
                                endEvent = new PageEvent(entrySource, "4005", "3", "2");
                                break;
                            default:
                                timeEvent = null;
                                break;
                        }

                    } else {
                        timeEvent = new PageTimeEvent(entrySource, "4002",
                                String.valueOf(System.currentTimeMillis() - tabStartTime));
                        switch (cur) {
                            case 0:
                                endEvent = new PageEvent(entrySource, "4002", "4", "2");
                                break;
                            case 2:
                                endEvent = new PageEvent(entrySource, "4002", "3", "2");
                                break;
                            case 3:
                                endEvent = new PageEvent(entrySource, "4002", "2", "2");
                                break;
                            default:
                                timeEvent = null;
                                break;
                        }
                    }
                    break;
                // The page id for tab 2 is chosen once up front and reused for both events.
                case 2:
                    String pageId = "4003";
                    if (!UsageStatsHelper.hasUsageAccess()) {
                        pageId = "4006";
                    }
                    timeEvent = new PageTimeEvent(entrySource, pageId,
                            String.valueOf(System.currentTimeMillis() - tabStartTime));
                    switch (cur) {
                        case 0:
                            endEvent = new PageEvent(entrySource, pageId, "3", "2");
                            break;
                        case 1:
                            endEvent = new PageEvent(entrySource, pageId, "4", "2");
                            break;
                        case 3:
                            endEvent = new PageEvent(entrySource, pageId, "2", "2");
                            break;
                        default:
                            timeEvent = null;
                            break;
                    }

                    break;
                case 3:
                    timeEvent = new PageTimeEvent(entrySource, "4004",
                            String.valueOf(System.currentTimeMillis() - tabStartTime));
                    switch (cur) {
                        case 0:
                            endEvent = new PageEvent(entrySource, "4004", "4", "2");
                            break;
                        case 1:
                            endEvent = new PageEvent(entrySource, "4004", "3", "2");
                            break;
                        case 2:
                            endEvent = new PageEvent(entrySource, "4004", "2", "2");
                            break;
                        default:
                            timeEvent = null;
                            break;
                    }
                    break;

            }

            if (endEvent != null) {
                DataReportManager2.getInstance().report(endEvent);
            }
            if (timeEvent != null) {
                DataReportManager2.getInstance().report(timeEvent);
                tabStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * "7" marks a select-all and "8" a single check. Unlike the other report methods, tabs 1 and 2
     * always use 4002 and 4003.
     */
    final void reportCheckedEvent(boolean all) {
        String actionSource = all ? "7" : "8";
        PageEvent pageEvent = null;
        switch (currentTab) {
            case 0:
                pageEvent = new PageEvent(entrySource, "4001", actionSource, "2");
                break;
            case 1:
                pageEvent = new PageEvent(entrySource, "4002", actionSource, "2");
                break;
            case 2:
                pageEvent = new PageEvent(entrySource, "4003", actionSource, "2");
                break;
            case 3:
                pageEvent = new PageEvent(entrySource, "4004", actionSource, "2");
                break;
        }
        if (pageEvent != null) {
            DataReportManager2.getInstance().report(pageEvent);
        }
    }

    /**
     * "5" marks an unselect-all and "6" a single uncheck, with the same page ids as
     * reportCheckedEvent.
     */
    final void reportUncheckedEvent(boolean all) {
        String actionSource = all ? "5" : "6";
        PageEvent pageEvent = null;
        switch (currentTab) {
            case 0:
                pageEvent = new PageEvent(entrySource, "4001", actionSource, "2");
                break;
            case 1:
                pageEvent = new PageEvent(entrySource, "4002", actionSource, "2");
                break;
            case 2:
                pageEvent = new PageEvent(entrySource, "4003", actionSource, "2");
                break;
            case 3:
                pageEvent = new PageEvent(entrySource, "4004", actionSource, "2");
                break;
        }

        if (pageEvent != null) {
            DataReportManager2.getInstance().report(pageEvent);
        }
    }

    /**
     * Initialized at construction even though it is declared last. onDestroy unsubscribes it and
     * then sets it to null, so a repeated onDestroy skips the unsubscribe.
     */
    private AppMgrEventSubscriber eventSubscriber = new AppMgrEventSubscriber(this);

}
