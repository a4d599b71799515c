/*
 * Shows the advanced junk screen: a list of four category rows that a JunkCleanPresenter scan
 * fills in through the JunkScanCallback methods. onCreate builds the rows before initScanner
 * because the presenter is given the same groupTitles list. onScanFinished and updateGroupSize
 * write sizes into those shared row objects and then refresh the MultiTypeAdapter. A load of
 * installed apps adds package sizes to the type-0 row, a package listener sums the bytes of
 * removed apps, and reportResults sends per-row sizes and task times to analytics. onDestroy
 * releases the scanner and undoes both registrations.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.loader.AppListLoader;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.JunkAnalytics;
import com.ralrobex.spaceplus.base.utils.analytics.TaskTimeRecorder;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.junk.adapter.JunkListController;
import com.ralrobex.spaceplus.junk.adapter.OnGroupItemClickListener;
import com.ralrobex.spaceplus.junk.engine.bean.Junk;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask;
import com.ralrobex.spaceplus.junk.engine.task.BigFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask;
import com.ralrobex.spaceplus.junk.event.JunkEventDispatcher;
import com.ralrobex.spaceplus.junk.event.JunkEventListener;
import com.ralrobex.spaceplus.junk.presenter.JunkCleanPresenter;
import com.ralrobex.spaceplus.junk.presenter.JunkScanCallback;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.adapter.MultiTypeAdapter;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All callback state lives in the fields below. reportResults reads it once the scan has finished
 * and pendingReport is true.
 */
public class JunkAdvancedActivity extends BaseActivity implements JunkScanCallback, JunkEventListener, solid.ren.skinlibrary.h.b {
    /**
     * Bound through the ViewId annotation. It must be set before initGroupTitles runs, because
     * that method gives it a layout manager and an adapter.
     */
    @ViewId(R.id.ex)
    RecyclerView recyclerView;
    /** request code of the row screens */
    static final int REQUEST_DETAIL = 1;
    /**
     * Built in initScanner over the same groupTitles list and passed to each row's detail screen,
     * so those screens see this scan's results. It is released in onDestroy.
     */
    JunkCleanPresenter scanner;
    List<JunkGroupTitle> groupTitles;
    /**
     * Never changed in this class. It is sent as the first argument of the scan-result report.
     */
    boolean scanning = true;
    /**
     * Set at the end of onCreate. reportResults subtracts it from the current time to get the
     * elapsed value.
     */
    long startTime5;
    /**
     * Bytes of apps removed while this screen is open, summed by the package listener and reported
     * as the value of the type-6 row.
     */
    long uninstallSize;
    /**
     * Latest found size from the presenter. refreshInstalledSize adds installedSize to it for the
     * type-0 row.
     */
    long checkSize;
    /**
     * Loads the installed-app list in onCreate. Its callback replaces installedPackages.
     */
    AppListLoader presenter = new AppListLoader();
    ArrayList<InstalledPackageInfo> installedPackages = new ArrayList<InstalledPackageInfo>();
    /**
     * Sum of totalSize over installedPackages. It is added to checkSize for the type-0 row and to
     * scannedSize in the report.
     */
    long installedSize = 0;
    private MultiTypeAdapter adapter;
    private static int[] tempColors = new int[2];
    private int percentColor;
    /**
     * Created together with the activity, so it is bound to the main looper. onScanFinished posts
     * its row update through it.
     */
    Handler handler = new Handler();
    /**
     * When this is true at the end of onScanFinished's posted task, reportResults runs after every
     * row has its size.
     */
    boolean pendingReport = false;
    boolean scanDone = false;
    boolean reported = false;
    /**
     * Scanned byte count from onScanFinished. The report sends it together with installedSize.
     */
    private long scannedSize = 0;
    private long lastSize = 0;
    private boolean cancelled = false;
    static final String TAG4 = JunkAdvancedActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        getActionBarSafe().setHomeButtonEnabled(true);//标题可选中
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);//显示回退按钮
        a(this);
        presenter.init();
        /** 安装listener */
        AppManager2.getInstance().addListener(packageListener);
        postInit();
        // Each callback replaces installedPackages rather than merging into it, then recomputes
        // the type-0 row's size.
        presenter.load(new AppManager2.AppAllLoadListener() {
            @Override
            public void onAppLoaded(final ArrayList<InstalledPackageInfo> data) {
                installedPackages = data;
                refreshInstalledSize();
            }
        });

        // The rows must exist first: initScanner hands the same list to the presenter, and
        // dispatcher events call into the adapter that initGroupTitles creates.
        initGroupTitles();
        JunkEventDispatcher.register(this);
        initScanner();
        startTime5 = System.currentTimeMillis();
        /** 页面上报 */
        JunkAnalytics.pageStart();
        //设置标题栏
        setActionBarTitle(R.string.mo);

    }


    /**
     * Builds the four rows in display order, with types 0, 1, 6 and 7. These are the values that
     * the click handler, updateGroupSize, refreshInstalledSize and reportResults match on. The
     * adapter holds this same list, so changing a row's fields and then calling refresh or
     * refreshItem is enough to show the change.
     */
    private void initGroupTitles() {
        groupTitles = new ArrayList<JunkGroupTitle>();
        JunkGroupTitle system_junk = new JunkGroupTitle();
        system_junk.iconResId = R.drawable.sk_junk_advanced_app_junk;
        system_junk.background = solid.ren.skinlibrary.g.d.b(R.drawable.sk_junk_advanced_app_junk_bg);
        system_junk.title = getString(R.string.h0);
        system_junk.description = getString(R.string.ej);
        system_junk.type = 0;
        groupTitles.add(system_junk);

        JunkGroupTitle app_residue = new JunkGroupTitle();
        app_residue.iconResId = R.drawable.sk_junk_advanced_uninstall_residue;
        app_residue.background = solid.ren.skinlibrary.g.d.b(R.drawable.sk_junk_advanced_uninstall_residue_bg);
        app_residue.title = getString(R.string.h7);
        app_residue.description = getString(R.string.hw);
        app_residue.type = 1;
        groupTitles.add(app_residue);


        JunkGroupTitle uninstall = new JunkGroupTitle();
        uninstall.iconResId = R.drawable.sk_junk_advanced_app_uninstall;
        uninstall.background = solid.ren.skinlibrary.g.d.b(R.drawable.sk_junk_advanced_app_uninstall_bg);
        uninstall.title = getString(R.string.h1);
        uninstall.description = getString(R.string.ek);
        uninstall.type = 6;
        groupTitles.add(uninstall);

        JunkGroupTitle bigfile = new JunkGroupTitle();
        bigfile.iconResId = R.drawable.sk_junk_advanced_big_file;
        bigfile.background = solid.ren.skinlibrary.g.d.b(R.drawable.sk_junk_advanced_big_files_bg);
        bigfile.title = getString(R.string.h3);
        bigfile.description = getString(R.string.eh);
        bigfile.type = 7;
        groupTitles.add(bigfile);

        adapter = new MultiTypeAdapter(groupTitles);
        JunkGroupTitleDelegate groupDelegate = new JunkGroupTitleDelegate();
        adapter.register(JunkGroupTitle.class, groupDelegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        groupDelegate.setListener(new OnGroupItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each row opens its screen (with this scan's presenter and rows); the list is
                // refreshed for when the user comes back. Any other value is ignored.
                JunkGroupTitle title = groupTitles.get(position);
                switch (title.type) {
                    case 0:
                        JunkAdvancedAppCacheActivity.start(JunkAdvancedActivity.this, REQUEST_DETAIL, groupTitles, title, title.size, scanner);
                        adapter.refresh();
                        break;
                    case 1:
                        JunkAdvancedResidualActivity.start(JunkAdvancedActivity.this, REQUEST_DETAIL, scanner, groupTitles, title, title.size);
                        adapter.refresh();
                        break;
                    case 6:
                        // The type-6 screen is started plainly, with no request code, presenter or
                        // rows.
                        startActivity(new Intent(JunkAdvancedActivity.this, JunkAdvancedUninstallActivity.class));
                        adapter.refresh();
                        break;
                    case 7:
                        JunkAdvancedBigFilesActivity.start(JunkAdvancedActivity.this, REQUEST_DETAIL, scanner, groupTitles, title, title.size);
                        adapter.refresh();

                    default:
                        break;
                }
            }
        });

        percentColor = solid.ren.skinlibrary.g.d.a(R.color.sk_percent_value_color);
    }


    /**
     * The callback is set before startScanOfType, so results from the scan reach this activity.
     */
    private void initScanner() {
        scanner = new JunkCleanPresenter(groupTitles);
        scanner.setCallback(this);
        scanner.startScanOfType(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onScanStarted() {
        Log.e(TAG4, "onScanStart==");
    }

    @Override
    public void onInCacheTime() {

    }

    @Override
    public void onNoJunk() {
        scanDone = true;
    }

    @Override
    public void onGroupUpdated(String pkgName) {
        Log.e(TAG4, pkgName);
    }


    /**
     * Marks the scan done and keeps the scanned byte count. A task on the UI thread then lists each
     * category in the first row whose type equals the category id (the row's screen shows them)
     * and adds its junk sizes to that row's size. Categories with no matching row are skipped.
     */
    @Override
    public void onScanFinished(boolean s, List<JunkCategory> categories, long l,
            long scanned, long found, long total) {
        scanDone = true;

        scannedSize = scanned;
        // Compares the scanned byte count with the latest found size from onFoundSizeChanged or
        // onCheckSizeUpdate.
        if (scanned <= checkSize) {
            scanDone = true;
        }
        // The row work runs as a task on the main looper, after onScanFinished returns.
        handler.post(new Runnable() {

            @Override
            public void run() {

                // a row sums all its engine rows (one per file or folder)
                Map<JunkGroupTitle, Long> sums = new HashMap<JunkGroupTitle, Long>();
                // Children are cleared and every row's sum starts at 0, so a second finish
                // rebuilds each row instead of listing a category twice.
                for (JunkGroupTitle title : groupTitles) {
                    title.getChildren().clear();
                    sums.put(title, 0L);
                }
                for (JunkCategory cat : categories) {
                    long sum = 0;
                    List<Junk> junks = cat.junks();
                    for (Junk junk : junks) {
                        sum += junk.size();
                    }
                    // Only the first row with a matching type takes the category, hence the break.
                    for (JunkGroupTitle title : groupTitles) {
                        if (title.type == cat.id()) {
                            // the row's screen lists its rows
                            title.getChildren().add(JunkListController.buildRow(title, cat));
                            // Adds what the row already holds. For example, two categories with id
                            // 7, one with junk of 100 and 50 and one with 30: the first stores
                            // 150, the second gives 30 + 150, so the row shows 180.
                            sum += sums.get(title);
                            sums.put(title, sum);
                            title.state = 1;
                            title.sizeText = SizeFormatter.formatSize(sum);
                            title.size = sum;
                            // the list is redrawn on the UI thread (not while it lays out)
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.refresh();
                                }
                            });

                            break;
                        }
                    }
                }

                // Reporting comes after all rows have their sums, so reportResults sees the final
                // sizes.
                if (pendingReport) {
                    reportResults();
                }
            }
        });

    }


    @Override
    public void onFoundSizeChanged(long size) {
        // Stores the presenter's found size and passes it to onProgress. onProgress does nothing
        // in this class.
        this.checkSize = size;
        onProgress(checkSize);
        Log.e(TAG4, size + ":checkSize");
    }

    public void onProgress(long progress) {
    }

    @Override
    public void onCleanStarted() {
    }


    @Override
    public void onCleanProgress(long size, String name) {
    }

    /**
     * 通知扫描的状态
     */
    @Override
    public void onScanStateChanged(int state) {

    }

    @Override
    public void onGroupSizeChanged(int group, long groupSize) {
        updateGroupSize(group, groupSize);
    }


    /**
     * Overwrites, rather than adds to, the size of the first row whose type equals group, and
     * redraws only that row by its index. An unknown group changes nothing. For example, group 7
     * with 2048 bytes updates the fourth row, at index 3.
     */
    final void updateGroupSize(int group, long groupSize) {
        for (int i = 0; i < groupTitles.size(); i++) {
            JunkGroupTitle groupTitle = groupTitles.get(i);
            if (groupTitle.type == group) {
                groupTitle.state = 1;
                groupTitle.size = groupSize;
                groupTitle.sizeText = SizeFormatter.formatSize(groupSize);
                adapter.refreshItem(i);

                break;
            }
        }
    }

    /**
     * Sums the installed package sizes. Only when the total is above zero does it set the type-0
     * row to checkSize plus that total, on the UI thread. For example, checkSize 1000 and packages
     * of 300 and 200 give 1500.
     */
    final void refreshInstalledSize() {
        installedSize = sumPackageSize(installedPackages);
        if (installedSize > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //重新设置大小
                    for (JunkGroupTitle groupTitle : groupTitles) {
                        if (groupTitle.type == 0) {
                            groupTitle.size = checkSize + installedSize;
                            groupTitle.sizeText = SizeFormatter.formatSize(checkSize + installedSize);
                            // Index 0 is the type-0 row only because initGroupTitles adds that row
                            // first.
                            adapter.refreshItem(0);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns 0 for an empty list, which keeps refreshInstalledSize from touching the row.
     */
    private long sumPackageSize(List<InstalledPackageInfo> packages) {
        long total = 0;
        for (int i = 0; i < packages.size(); i++) {
            InstalledPackageInfo p = packages.get(i);
            total += p.totalSize;
        }
        return total;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate, so neither AppManager2 nor the dispatcher
        // calls into this activity after it is destroyed.
        super.onDestroy();
        // The null check avoids a NullPointerException when initScanner never ran.
        if (scanner != null)
            scanner.release();
        /** 删除监听 */
        AppManager2.getInstance().removeListener(packageListener);
        JunkEventDispatcher.unregister(this);
    }

    /**
     * 安装和删除的监听
     */
    AppDeleteCallback packageListener = new AppDeleteCallback() {

        @Override
        public void onAllRemoved() {
        }

        @Override
        public void onShown() {
        }

        @Override
        public void onPackagesRemoved(List<InstalledPackageInfo> packages) {
        }

        @Override
        public void onPackageFailed(InstalledPackageInfo info) {
        }

        @Override
        public void onPackageRemoved(InstalledPackageInfo info) {
            // Removals go through onAppUninstalled, which adds the app's size to uninstallSize
            // before the presenter refreshes that package.
            onAppUninstalled(info.packageName);
        }

        public void onPackageAdded(String pkgName) {
            // Added apps only trigger a refresh of that package; uninstallSize does not change.
            scanner.refreshPkgJunkCategroy(pkgName);
        }

        public void onAppUninstalled(String pkgName) {
            // The size is looked up before the presenter refreshes that package's junk category.
            uninstallSize += checkDeleteSize(pkgName);
            scanner.refreshPkgJunkCategroy(pkgName);
        }

        public void onAppInstalled(String pkgName, int status) {

        }

        public void onUnRootUninstall2(String pkgName) {
            // Same steps as onAppUninstalled: add the package's size, then refresh its category.
            uninstallSize += checkDeleteSize(pkgName);
            scanner.refreshPkgJunkCategroy(pkgName);
        }

        /**
         * 获取被删除应用的大小
         */
        private long checkDeleteSize(String pkgName) {
            // Searches the launchable list first, then the non-launchable one. A match in the
            // second list replaces one from the first, and no match or null lists give 0.
            long summary = 0;

            // The package installer's own name always counts as 0 bytes.
            if ("com.android.packageinstaller".equals(pkgName)) return 0;

            ArrayList<InstalledPackageInfo> allLaunchPkgInfos = AppManager2.getInstance().getLaunchPkgInfos();
            ArrayList<InstalledPackageInfo> allNoLaunchPkgInfos = AppManager2.getInstance().getNoLaunchPkgInfos();
            if (allLaunchPkgInfos != null && allLaunchPkgInfos.size() > 0) {
                for (InstalledPackageInfo packageInfo : allLaunchPkgInfos) {
                    if (packageInfo.packageName.equals(pkgName)) {
                        summary = packageInfo.totalSize;
                        break;
                    }
                }
            }
            if (allNoLaunchPkgInfos != null && allNoLaunchPkgInfos.size() > 0) {
                for (InstalledPackageInfo packageInfo : allNoLaunchPkgInfos) {
                    if (packageInfo.packageName.equals(pkgName)) {
                        summary = packageInfo.totalSize;
                        break;
                    }
                }
            }

            return summary;
        }
    };

    private void postInit() {
        handler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }


    /**
     * 设置checkSize 的大小
     */
    @Override
    public void onCheckSizeUpdate(long checkSize) {
        // Only checkSize is stored. Unlike onFoundSizeChanged, the progress value passed on here
        // includes installedSize.
        this.checkSize = checkSize;
        onProgress(this.checkSize + installedSize);
    }


    /**
     * 分组的点击事件
     */
    @Override
    public void onGroupClicked(int group) {
        // Groups 0, 1 and 7 refresh the whole list; any other group, 6 included, does nothing.
        switch (group) {
            case 0:
                adapter.refresh();
                break;
            case 1:
                adapter.refresh();
                break;
            case 7:
                adapter.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectionChanged(int group, int item) {

    }

    /**
     * 状态的变化
     */
    @Override
    public void onStateChanged(int changed) {

    }

    @Override
    public List<solid.ren.skinlibrary.h.a> getChangeableItem() {
        // Returns a single entry that pairs the key percent_color with the percent color resource.
        List<solid.ren.skinlibrary.h.a> list = new ArrayList<solid.ren.skinlibrary.h.a>();
        list.add(new solid.ren.skinlibrary.h.a("percent_color", R.color.sk_percent_value_color));
        return list;
    }

    @Override
    public void updateTheme(Map<String, Object> ext) {

    }

    @Override
    public boolean closeTopFragment() {
        // Sends a page event and ends the analytics page before the base class closes the
        // fragment.
        PageEvent pageEvent = new PageEvent(getPageId(), "2009 ", "5", "2");

        DataReportManager2.getInstance().report(pageEvent);
        /** 页面上报 */
        JunkAnalytics.pageEnd();
        return super.closeTopFragment();
    }

    @Override
    protected void onStopHook() {
        // Each time onStopHook runs, reports the elapsed time from getElapsedTime under the same
        // page id.
        PageTimeEvent pageTimeEvent = new PageTimeEvent(getPageId(), "2009 ", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(pageTimeEvent);
        super.onStopHook();
    }

    private static String pageId;

    /**
     * Set to a fixed id on the first call. The static field is shared by every instance.
     */
    public static String getPageId() {
        if (pageId == null) {
            pageId = "2001";
        }
        return pageId;
    }

    /**
     * Builds two comma-joined strings with one entry per row, in list order, each written as
     * cate-value. Types 0, 1, 6 and 7 map to cate 1, 2, 3 and 4. The first string holds row sizes.
     * The second holds scan-task times for types 0, 1 and 7, and uninstallSize for type 6. For
     * example, rows with sizes A, B, C and D give 1-A,2-B,3-C,4-D.
     */
    final void reportResults() {
        long okTime5 = System.currentTimeMillis();
        long elapseTime5 = okTime5 - startTime5;
        StringBuffer size = new StringBuffer();
        StringBuffer check = new StringBuffer();
        for (int i = 0; i < groupTitles.size(); i++) {
            JunkGroupTitle item = groupTitles.get(i);
            String groupSize = SizeFormatter.formatForReport(item.size);
            // A row of any other type keeps cate as null and the check value as 0, so it is
            // written as null-size.
            String cate = null;
            String checkSize = "0";
            if (item.type == 0) {
                cate = "1";
                long crop = TaskTimeRecorder.getInstance().getTime(SdCardCacheScanTask.class);
                checkSize = TaskTimeRecorder.format(crop);
            } else if (1 == item.type) {
                cate = "2";
                long crop = TaskTimeRecorder.getInstance().getTime(AppLeftoverScanTask.class);
                checkSize = TaskTimeRecorder.format(crop);
            } else if (6 == item.type) {
                cate = "3";
                checkSize = Long.toString(uninstallSize);
            } else if (7 == item.type) {
                cate = "4";
                long crop = TaskTimeRecorder.getInstance().getTime(BigFileScanTask.class);
                checkSize = TaskTimeRecorder.format(crop);
            }
            size.append(cate + "-" + groupSize);
            check.append(cate + "-" + checkSize);
            // Every entry except the last is followed by a comma.
            if (i < groupTitles.size() - 1) {
                size.append(",");
                check.append(",");
            }
        }
        // Passes the time since onCreate, both strings, and scannedSize plus installedSize as the
        // total.
        JunkAnalytics.reportScanResult(
                scanning,
                elapseTime5,
                size.toString(),
                scannedSize + installedSize,
                check.toString());
    }


}
