/*
 * Drives the home screen: it fills in the three entry rows (junk, boost, app manager), shows
 * combined storage usage and memory usage on the dashboard, and routes taps to the matching
 * screens after reporting analytics events. Each onResume recomputes storage by summing the
 * system, removable and internal volumes in collectStorageInfo, then refreshStorage turns that sum
 * into a percent for HomeDashView and the storage text. A Handler created with the fragment runs
 * the delayed app scan and the refresh task, and onDestroyView removes the listener and all
 * pending posts. Skin changes come back through updateTheme, which reapplies the percent colors
 * and entry icons.
 */
package com.ralrobex.spaceplus.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.bootstrap.AppBootstrap;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.base.BaseFragment;
import com.ralrobex.spaceplus.base.stats.StatisticsReporter;
import com.ralrobex.spaceplus.base.stats.StatsLoggerFactory;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.onekey.MemoryUsageUtil;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.util.JunkEngineFlags;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.bean.StorageCache;
import com.ralrobex.spaceplus.main.bean.StorageInfo;
import com.ralrobex.spaceplus.main.notification.DefaultNotificationPolicy;
import com.ralrobex.spaceplus.main.view.ColorStopLoader;
import com.ralrobex.spaceplus.main.view.GradientTextView;
import com.ralrobex.spaceplus.main.view.HomeDashView;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.FileCleaner;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.SystemStorageReader;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.ralrobex.spaceplus.util.tracking.AppsFlyerHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 主面板
 */
public class MainFragment extends BaseFragment implements View.OnClickListener,
        solid.ren.skinlibrary.h.b {
    /**
     * Bound to the Looper of the thread that constructs the fragment; every delayed or posted task
     * below goes through it so onDestroyView can drop them all with one call.
     */
    private Handler handler = new Handler();
    /**
     * The three entry rows share one inner layout: each has a label at R.id.lj and an icon at
     * R.id.li, which initEntries and updateEventIcons look up by those ids.
     */
    @ViewId(id = R.id.ja)
    LinearLayout junkLayout;
    @ViewId(id = R.id.jb)
    LinearLayout boostLayout;
    @ViewId(id = R.id.jc)
    LinearLayout appMgrLayout;
    @ViewId(id = R.id.j6)
    GradientTextView memPercentView;
    @ViewId(id = R.id.j8)
    TextView storageText;
    @ViewId(id = R.id.j_)
    TextView percentText;
    @ViewId(id = R.id.j4)
    HomeDashView dashView;
    @ViewId(id = R.id.j7)
    GradientTextView percentSignView;
    /**
     * Dashboard cards, separate from the entry rows; their clicks go to JunkClickListener and
     * BoostClickListener rather than to onClick.
     */
    @ViewId(id = R.id.j5)
    ViewGroup junkCard;
    @ViewId(id = R.id.j9)
    ViewGroup boostCard;
    /**
     * Hint whose visibility setupNotifier leaves to DefaultNotificationPolicy; the junk row hides
     * it when tapped.
     */
    @ViewId(id = R.id.fa)
    View hintView;
    // 所有类别上限
    private long totalCapacity;
    // 总使用大小
    private long usedSize;
    /**
     * Disk percent shown in memPercentView and by getSdText; package-private like memPercent
     * below.
     */
    int sdPercent;
    /**
     * Memory usage percent from the last refreshStorage; openBoost passes it on as the "mem_pre"
     * extra.
     */
    private int boostMemory;
    /**
     * Junk sizes from StorageCache; here they are only logged.
     */
    private long todaySize;
    private long totalSize;
    /**
     * Output buffer reused by ColorStopLoader.loadStops for the two gradient stop positions, so no
     * new array is made on each update.
     */
    private int[] location = new int[2];
    /**
     * Kept so onDestroyView can unregister the same observer that registerAppManagerListener
     * added.
     */
    private AppDeleteCallback appManagerListener;
    private StatisticsReporter statistics;
    // 系统空间
    private long systemAllSize = 0;
    private long systemUsedSize = 0;
    // sd存储卡
    private long sdAllSize = 0;
    private long sdUsedSize = 0;
    // 内置sd
    private long internalAllSize = 0;
    private long internalUsedSize = 0;

    int memPercent;
    /**
     * Per-volume percents written by collectStorageInfo; a volume that is skipped, or whose
     * percentOf call throws, keeps its previous value.
     */
    private int systemPercent = 0;
    private int internalSdPercent = 0;
    private int removableSdPercent = 0;

    /**
     * Sets the label and icon of each entry row and makes this fragment their click listener; when
     * BuildInfo.isAppLockMode() is true the app-manager row gets the app-lock label and icon
     * instead, matching the early return in onClick.
     */
    private void initEntries() {
        ((TextView) junkLayout.findViewById(R.id.lj))
                .setText(ResourceUtil.getString(R.string.jn));
        ((ImageView) junkLayout.findViewById(R.id.li))
                .setImageResource(R.drawable.sk_main_item_junk);
        ((TextView) boostLayout.findViewById(R.id.lj))
                .setText(ResourceUtil.getString(R.string.jm));
        ((ImageView) boostLayout.findViewById(R.id.li))
                .setImageResource(R.drawable.sk_main_item_booster);
        TextView manager = (TextView) appMgrLayout.findViewById(R.id.lj);
        ImageView managerImage = (ImageView) appMgrLayout
                .findViewById(R.id.li);
        if (BuildInfo.isAppLockMode()) {
            manager.setText(ResourceUtil.getString(R.string.gm));
            managerImage.setImageResource(R.drawable.sk_icon_app_lock);
        } else {
            manager.setText(ResourceUtil.getString(R.string.jl));
            managerImage
                    .setImageResource(R.drawable.sk_main_item_appmgr);
        }
        // Runs after the default icons are set, so inside its time window the alternate icons
        // replace them instead of being overwritten.
        updateEventIcons();
        junkLayout.setOnClickListener(this);
        boostLayout.setOnClickListener(this);
        appMgrLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because every onClick branch except app-lock uses
        // it; StatsLoggerFactory.create receives 1 and the host activity.
        statistics = StatsLoggerFactory.create(1, activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is tied to the view, not the fragment, so it is undone in onDestroyView
        // when the view goes away.
        registerAppManagerListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observer added in registerAppManagerListener so AppManager2 stops calling
        // back into a fragment whose views are gone.
        if (appManagerListener != null) {
            AppManager2.getInstance().removeListener(
                    appManagerListener);
        }
        if (handler != null) {
            // Passing null removes every pending runnable and message, including the delayed
            // ScanAppsTask and any queued RefreshAppsTask.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bf;
    }

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Entry rows first, then the card and dashboard listeners; SizeChangeListener is handed to
        // dashView as its value callback, and setupNotifier decides whether hintView is shown.
        initEntries();
        junkCard.setOnClickListener(new JunkClickListener(this));
        boostCard.setOnClickListener(new BoostClickListener(this));
        dashView.setValueCallback(new SizeChangeListener(this));
        setupNotifier();
    }

    /**
     * Paints the large disk percent and the memory percent text. When the skin library check
     * succeeds, the gradient shaders are removed and both views take the color resolved for
     * R.color.sk_percent_value_color; otherwise ColorStopLoader picks a color and gradient stops
     * for sdPercent under key "2", writing the stops into location before they are applied.
     */
    final void updatePercentText() {
        if (solid.ren.skinlibrary.e.b.e().c()) {
            int color = solid.ren.skinlibrary.g.d.a(R.color.sk_percent_value_color);
            memPercentView.restoreShader();
            percentSignView.restoreShader();
            memPercentView.setTextColor(color);
            memPercentView.setText(sdPercent + "");
            percentSignView.setTextColor(color);
            percentSignView.setText("%");
            percentText.setText(memPercent + "%");
        } else {
            int color = ColorStopLoader.getColor(sdPercent, false, "2");
            memPercentView.setTextColor(color);
            percentSignView.setTextColor(color);

            ColorStopLoader.loadStops(sdPercent, location,
                    "2");
            memPercentView.setGradientText(sdPercent + "", location[0], location[1]);
            percentSignView.setGradientText("%", location[0], location[1]);
            percentText.setText(memPercent + "%");

        }

    }

    /**
     * Declares one skinnable resource, "percent_color" mapped to R.color.sk_percent_value_color,
     * the same color updatePercentText reads in its skinned branch.
     */
    @Override
    public List<solid.ren.skinlibrary.h.a> getChangeableItem() {
        List<solid.ren.skinlibrary.h.a> changeableItems = new ArrayList<>();
        changeableItems.add(new solid.ren.skinlibrary.h.a("percent_color",
                R.color.sk_percent_value_color));
        return changeableItems;
    }

    @Override
    public void updateTheme(Map<String, Object> changeableResource) {
        updatePercentText();
        updateEventIcons();
    }

    /**
     * Swaps all three entry icons for the skin's alternate drawables only while the current time
     * lies strictly between two fixed instants; outside that window the icons are left as they
     * are. A ParseException only prints its stack trace.
     */
    private void updateEventIcons() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd hh:mm:ss");
        try {
            Date startTime = formatter.parse("2016-10-30 00:00:00");
            Date endTime = formatter.parse("2016-11-01 23:59:59");
            if (now.after(startTime) && now.before(endTime)) {
                ImageView junkImageView = (ImageView) junkLayout
                        .findViewById(R.id.li);
                junkImageView.setImageDrawable(solid.ren.skinlibrary.g.d.a("sk_main_item_junk_fs"));
                ImageView boostImageView = (ImageView) boostLayout
                        .findViewById(R.id.li);
                boostImageView.setImageDrawable(solid.ren.skinlibrary.g.d.a("sk_main_item_booster_fs"));
                ImageView appMgrImageView = (ImageView) appMgrLayout
                        .findViewById(R.id.li);
                appMgrImageView.setImageDrawable(solid.ren.skinlibrary.g.d.a("sk_main_item_appmgr_fs"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Storage is recomputed on every resume so the values change after returning from another
        // screen; the app refresh is posted rather than run inline.
        super.onResume();
        refreshStorage();
        scheduleRefresh();
        dashView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation is paused here and started again on the next onResume, so it runs only
        // while the fragment is in front.
        dashView.stopAnimation();
    }

    /**
     * Turns the summed used and total sizes into a whole percent and pushes it, with the memory
     * percent, to the dashboard. Example: 48 GB used of 64 GB gives 0.75, formatted with pattern
     * "0" as "75", so 75 goes to setPercents and nothing is logged; 58 GB of 64 GB gives 90.6,
     * formatted "91", which logs the low-space message.
     */
    private void refreshStorage() {
        collectStorageInfo();
        long now = usedSize;
        long capcity = totalCapacity;
        long ten = 10 * totalCapacity;
        DecimalFormat df = new DecimalFormat("0");
        // The float cast makes this a floating division; when totalCapacity is zero the result is
        // not finite, Integer.valueOf below throws on the formatted text, and the catch only logs
        // it.
        double percent = ((float) (now)) / capcity;

        String percentTemp = df.format(percent * 100);
        // 剩余空间低于10%时打印日志
        try {
            int value = Integer.valueOf(percentTemp);
            // A percent of 90 or more means less than 10% is free; this only writes a log line.
            if (value >= 90) {
                NLog.e("MainFragment", " 存储空间不足10%, 请清理!");
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        String sizeText = SizeFormatter.format(now, "0.00");
        String sizeSum = SizeFormatter.format(capcity, "0.00");
        // boost 内存占用百分比
        boostMemory = MemoryUsageUtil.getUsagePercent();
        // FileCleaner.parseIntSafe turns the same formatted text into the percent given to the
        // dashboard together with boostMemory; the 1000L is passed as given.
        int sdPercent = FileCleaner.parseIntSafe(percentTemp);
        dashView.setPercents(sdPercent, boostMemory, 1000L);
        // text
        if (!TextUtils.isEmpty(sizeText) && !TextUtils.isEmpty(sizeSum)) {
            // Reached only when both formatted sizes are non-empty; otherwise the previous
            // used/total text stays.
            storageText.setText(sizeText + "/"
                    + sizeSum);
        }
    }

    /**
     * Sums used and total bytes over up to three volumes: the system partition from
     * SystemStorageReader, the value of FileCleaner.getSystemJunkInfo counted as the removable
     * card, and FileCleaner.getCacheJunkInfo as the internal card. A volume that is null or
     * reports allSize 0 is skipped entirely. Only usedSize and totalCapacity are reset here; the
     * per-volume size and percent fields keep their old values for skipped volumes.
     */
    private void collectStorageInfo() {
        // Today's size is fetched on every call; the total comes from StorageCache's static copy
        // after its first non-zero read.
        todaySize = StorageCache.getInstance().getTodaySize();
        totalSize = StorageCache.getInstance().getTotalSize();
        NLog.i("MainFragment", "mTodaySize %s  mTotalSize %s", todaySize, totalSize);
        // 总使用大小
        usedSize = 0;
        totalCapacity = 0;
        StorageInfo systemInfo = SystemStorageReader.read();
        StorageInfo removeSdcardInfo = FileCleaner.getSystemJunkInfo();
        StorageInfo internalSdInfo = null;
        // The internal SD volume is counted only when JunkEngineFlags.noInternalSd is false.
        if (!JunkEngineFlags.noInternalSd) {
            internalSdInfo = FileCleaner.getCacheJunkInfo();
        }
        if (systemInfo != null && systemInfo.allSize != 0) {
            // 从空闲空间中扣除系统的低存储阈值
            String KEY = "sys.memory.threshold.low";
            // Reads the platform low-memory threshold property, 0 if unset. Taking the smaller of
            // free space and threshold keeps freeSize from going negative: with 2 GB free and a
            // 500 MB threshold, 1.5 GB counts as free and the rest as used; with 300 MB free, free
            // becomes 0.
            long result = SystemProperties.getLong(KEY, 0);
            long sysFreeSize = Math.min(systemInfo.freeSize, result);
            systemInfo.freeSize -= sysFreeSize;

            systemAllSize = systemInfo.allSize;
            systemUsedSize = systemInfo.allSize - systemInfo.freeSize;
            usedSize += systemUsedSize;
            totalCapacity += systemAllSize;
            if (systemAllSize != 0) {
                // If percentOf throws, systemPercent keeps its previous value.
                try {
                    systemPercent = FileCleaner.percentOf(systemUsedSize, systemAllSize);
                } catch (Exception e) {
                    String.format("systemInfo.allSize = %s, systemInfo.freeSize = %s",
                            systemInfo.allSize, systemInfo.freeSize);
                }
            }
        }
        if (removeSdcardInfo != null && removeSdcardInfo.allSize != 0) {
            sdAllSize = removeSdcardInfo.allSize;
            // Used size is allSize minus freeSize here, with no threshold deduction as on the
            // system volume.
            sdUsedSize = removeSdcardInfo.allSize - removeSdcardInfo.freeSize;
            usedSize += sdUsedSize;
            totalCapacity += sdAllSize;
            if (sdAllSize != 0) {
                try {
                    removableSdPercent = FileCleaner.percentOf(sdUsedSize, sdAllSize);
                } catch (Exception e) {
                    String.format(
                            "removeSdcardInfo.allSize = %s, removeSdcardInfo.freeSize = %s",
                            removeSdcardInfo.allSize, removeSdcardInfo.freeSize);
                }
            }
        }
        if (internalSdInfo != null && internalSdInfo.allSize != 0) {
            internalAllSize = internalSdInfo.allSize;
            internalUsedSize = internalSdInfo.allSize - internalSdInfo.freeSize;
            usedSize += internalUsedSize;
            totalCapacity += internalAllSize;
            if (internalAllSize != 0) {
                try {
                    internalSdPercent = FileCleaner.percentOf(internalUsedSize, internalAllSize);
                } catch (Exception e) {
                    String.format(
                            "internalSdInfo.allSize = %s, internalSdInfo.freeSize = %s",
                            internalSdInfo.allSize, internalSdInfo.freeSize);
                }
            }
        }
    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
    }

    /**
     * Passes boostMemory as a String extra "mem_pre"; it holds whatever the last refreshStorage
     * read, taken at resume rather than at tap time.
     */
    final void openBoost() {
        Intent intent = new Intent(activity, BoostActivity.class);
        intent.putExtra("mem_pre", String.valueOf(boostMemory));
        ActivityLauncher.launch(activity, intent);
    }

    @Override
    public void onClick(View v) {
        // Only the three entry rows arrive here; the dashboard cards have their own listeners. The
        // junk, boost and app-manager branches send the same sequence (statistics event, analytics
        // hit, a PageEvent with "1002" and a row code, an AppsFlyerHelper event, loyal_click)
        // before navigating.
        switch (v.getId()) {
            case R.id.ja:
                // statistics
                statistics
                        .onEvent("StatisticsID");
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Junk"));
                PageEvent pageEvent = new PageEvent(MainActivity
                        .getPageId(), "1002", "1", "2");
                DataReportManager2.getInstance().report(pageEvent);
                AppsFlyerHelper.trackEvent(SpaceApplication.getInstance(), "click_junk");
                reportLoyalClick();
                // Without every required permission the junk screen is not opened; the permission
                // screen is launched with "1004" instead.
                if (!PermissionChecker.isAllGranted()) {
                    ActivityLauncher.launch(activity, PermissionRequestActivity.class, "1004");
                } else {
                    // Static fields that JunkActivity reads; they are set just before the launch
                    // so they describe this entry point.
                    JunkActivity.reportPageId = "1002";
                    JunkActivity.reportCategoryId = "2";
                    ActivityLauncher.launch(activity, JunkActivity.class);
                }
                // Runs on both the permission and the junk path.
                hintView.setVisibility(View.GONE);
                break;
            case R.id.jb:
                NLog.d("MainFragment", "onClick men_boost_layout");
                statistics
                        .onEvent("StatisticsID");
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Boost"));
                PageEvent pageEvent2 = new PageEvent(MainActivity
                        .getPageId(), "1002", "2", "2");
                DataReportManager2.getInstance().report(pageEvent2);
                AppsFlyerHelper.trackEvent(SpaceApplication.getInstance(), "click_boost");
                reportLoyalClick();
                // Same pattern as the junk branch: the static entry fields are set before
                // openBoost starts the activity.
                BoostActivity.pageId = "1002";
                BoostActivity.entryType = "2";
                openBoost();
                break;
            case R.id.jc:
                // In app-lock mode the row only initializes AppBootstrap with the activity and
                // reports a PageEvent with code "10"; the return skips the statistics,
                // AppsFlyerHelper events and the app-manager launch.
                if (BuildInfo.isAppLockMode()) {
                    AppBootstrap.initWithContext(getActivity());
                    PageEvent appLockEvent = new PageEvent(MainActivity
                            .getPageId(), "1002", "10", "2");
                    DataReportManager2.getInstance().report(appLockEvent);
                    return;
                }
                NLog.d("MainFragment", "onClick app_mgr_layout");
                statistics
                        .onEvent("StatisticsID");
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("APPManager"));
                PageEvent pageEvent3 = new PageEvent(MainActivity
                        .getPageId(), "1002", "3", "2");
                DataReportManager2.getInstance().report(pageEvent3);
                AppsFlyerHelper.trackEvent(SpaceApplication.getInstance(), "click_appmanager");
                reportLoyalClick();
                ActivityLauncher.launch(activity, AppMgrActivity.class, "1002");
                break;
            default:
                break;
        }
    }

    /**
     * Sent after the junk, boost and app-manager events, but not on the app-lock path.
     */
    private void reportLoyalClick() {
        AppsFlyerHelper.trackEvent(
                SpaceApplication.getInstance(),
                "loyal_click");
    }

    /**
     * Called once from initViews; DefaultNotificationPolicy decides whether hintView is shown.
     */
    private void setupNotifier() {
        DefaultNotificationPolicy policy = new DefaultNotificationPolicy();
        policy.showIfNeeded(hintView);
    }

    /**
     * Status text built from memPercent, for example "Mem:42%".
     */
    final String getMemText() {
        return "Mem:" + memPercent + "%";
    }

    /**
     * Returns "" when storageText is missing or empty; otherwise wraps its current text, as in
     * "Sd:75%(<used>/<total>)".
     */
    final String getSdText() {
        String tmp = "";
        if (storageText != null && !TextUtils.isEmpty(storageText.getText())) {
            tmp = storageText.getText().toString();
            tmp = "Sd:" + sdPercent + "%(" + tmp + ")";
        }
        return tmp;
    }

    /**
     * Posts ScanAppsTask with a 300 ms delay, then subscribes AppChangeObserver to AppManager2;
     * both are undone in onDestroyView through removeCallbacksAndMessages and removeListener.
     */
    private void registerAppManagerListener() {
        handler.postDelayed(new ScanAppsTask(this), 300);
        appManagerListener =
                new AppChangeObserver(this);
        AppManager2.getInstance().addListener(
                appManagerListener);
    }

    /**
     * Posts RefreshAppsTask instead of running it inline, so it runs on a later pass of the
     * handler's looper, after onResume returns.
     */
    final void scheduleRefresh() {
        if (handler != null) {
            handler.post(new RefreshAppsTask(this));
        }
    }
    /**
     * Reads the installed count and total app size from AppManager2 and reports the size only when
     * at least one app is counted.
     */
    final void refreshAppManager() {
        int count = AppManager2.getInstance().getInstalledCount();
        long size = AppManager2.getInstance().getTotalSize();
        if (count >= 1) {
            reportAppSize(size);
        }
    }
    /**
     * ReportTimeTask is handed to CommonInfo.execute together with this fragment and the size.
     */
    private void reportAppSize(final long size) {
        CommonInfo.execute(new ReportTimeTask(this, size));
    }

}
