/*
 * Drives one junk scan, and the clean after it, on the shared JunkEngineWrapper, and passes sizes
 * and results to a JunkScanCallback. setCallback has to come first, because it creates the
 * JunkSizeTask that startScan, finishScan and cancelSizeTask use without a null check. startScan
 * registers the ScanCallback listener, starts the engine and the size task, and posts a
 * ProgressRunnable. finishScan then takes the junk list and totals from the engine and junkTask
 * and sends analytics events. performClean trims that list and hands a copy to the engine, and
 * onCleanDone records the clean and reports results per type.
 */
package com.ralrobex.spaceplus.junk.presenter;

import android.os.Handler;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.CleanEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.CleanMoreEvent;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.data.CleanHistoryHelper;
import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineUpdateInfo;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineWrapper;
import com.ralrobex.spaceplus.junk.engine.junk.JunkSizeManager;
import com.ralrobex.spaceplus.junk.engine.junk.ScanItem;
import com.ralrobex.spaceplus.junk.engine.task.ApkFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysCacheScanTask;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddInfoBean;
import com.ralrobex.spaceplus.setting.history.manager.HistoryManager;
import com.ralrobex.spaceplus.setting.recommend.RecommendPrefs;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * junk manager for process lists of ui
 */
public class JunkCleanPresenter implements JunkCleanController {
    /**
     * Null until setCallback is called; every use in this class checks it first.
     */
    JunkScanCallback callback;
    /**
     * Created by setCallback and again by refreshPkgJunkCategroy; cancelSizeTask, finishScan and
     * startScan use it unchecked.
     */
    JunkSizeTask scanTask;
    public JunkEngineWrapper junkManager = JunkEngineWrapper.getInstance();
    int scanCount = 0;
    int flags = 0;
    /**
     * The engine's totals for the run, null until they arrive; finishScan, buildReportString and
     * both report switches dereference it.
     */
    JunkEngineUpdateInfo junkTask = null;
    /**
     * Holds entries of the form ",type-size" added by appendReport; finishScan strips the leading
     * comma before sending it.
     */
    StringBuffer reportText = new StringBuffer(); // event report
    /**
     * Per-type sizes keyed by the report codes used in the switches below. It is cleared at each
     * startScan and read after the scan and after the clean.
     */
    HashMap<String, Long> sizeByType = new HashMap<String, Long>();

    // scan type bit flags
    int scanType = 1;
    /**
     * Passed to the engine as the clean type in performClean; cleanJunkList uses scanType instead.
     */
    private int sortOrder = 1;
    int eventCount = 0;
    /**
     * Set once a clean starts, so performClean runs at most once until refreshPkgJunkCategroy
     * clears it.
     */
    boolean finished = false;
    /**
     * Receives MSG_CANCELED after cancelScan and runs the progress runnable;
     * refreshPkgJunkCategroy and release clear it.
     */
    Handler handler = new ScanHandler(this);
    long totalSize = 0;
    /**
     * The engine's total junk size, set in finishScan; performClean treats anything under 100
     * bytes as no junk.
     */
    long foundSize = 0;
    private boolean scanBoost;
    /**
     * Held in seconds, not milliseconds, for the five-second limit in onCleanDone.
     */
    private long lastReportTime = 0;
    List<JunkGroupTitle> groupTitles;
    int progress;
    long lastUpdateTime;
    /**
     * Bytes removed during the clean run, added by ScanCallback for every removed item.
     */
    long elapsedTime = 0;
    /**
     * Progress steps reported by the engine so far (event 10), at most the step total.
     */
    int pendingCount = 0;

    /**
     * The same instance is added to and removed from the engine, so removeListener detaches
     * exactly what startScan registered.
     */
    private ScanItem junkListener = new ScanCallback(this);
    static final String TAG = JunkCleanPresenter.class.getSimpleName();

    /**
     * Clamps to 12 GiB. 12*1024*1024 stays within int (12,582,912), and the long 1024l makes the
     * product 12,884,901,888 bytes, so a 20 GiB value comes back as 12 GiB.
     */
    public static long capSize(long size) {
        long cap = 12 * 1024 * 1024 * 1024l;
        if (size > cap) {
            return cap;
        }
        return size;
    }

    void notifySize(long size, boolean scanningState) {
        // Before finishScan sets STATE_END, the callback sees the capped size; after that, the raw
        // size goes through.
        if (state == STATE_END) {
            if (callback != null) {
                callback.onFoundSizeChanged(size);
            }
        } else {
            long cappedSize = capSize(size);
            if (callback != null) {
                callback.onFoundSizeChanged(cappedSize);
            }
        }
    }

    /**
     * -1 while scanning and STATE_END once finishScan has run; refreshPkgJunkCategroy sets it back
     * to -1.
     */
    int state = -1;
    /**
     * Set by finishScan and release, and cleared by startScan.
     */
    volatile boolean stopped = false;
    long cleanedSize = 0;
    boolean paused = false;
    /**
     * Switches the action in the finishScan and detail reports from "2" to "3".
     */
    boolean isCancelled = false;
    /**
     * Set before the interval check in startScan, so even a run that ends in onInCacheTime blocks
     * later calls until refreshPkgJunkCategroy clears it.
     */
    private boolean started = false;
    /**
     * Null until finishScan fills it from the engine; prepareCleanList locks on it and trims it in
     * place.
     */
    private List<JunkCategory> junkList;

    public JunkCleanPresenter(List<JunkGroupTitle> groupList) {
        this.groupTitles = groupList;

    }

    /**
     * set manager for junk-scan and ui-update
     */
    @Override
    public void setCallback(JunkScanCallback cb) {
        callback = cb;
        // Each callback brings a fresh size task, so calling this again replaces any earlier task
        // without cancelling it.
        scanTask = new JunkSizeTask(this);
    }

    /**
     * prepare list of clean junks
     */
    public boolean prepareCleanList() {

        // Returns true only when no group was trimmed or removed by trimForClean; dropping type 0
        // and 13 groups does not count. For example, a group going from 5 children to 3 makes the
        // result false.
        boolean empty = true;

        synchronized (junkList) {
            Iterator<JunkCategory> itor = junkList.iterator();
            empty = true;
            while (itor.hasNext()) {
                JunkCategory group = itor.next();
                // Groups of type 0 and 13 are never passed on to the cleaner.
                if (group.getType() == 0
                        || group.getType() == 13) {
                    itor.remove();
                    continue;
                }
                int oldChildrenSize = group.getChildCount();

                // If trimForClean returns true, the whole group is removed.
                if (group.trimForClean()) {
                    itor.remove();
                    empty = false;
                    continue;
                }
                if (oldChildrenSize != group.getChildCount()) {
                    empty = false;
                }

                // Groups that remain are collapsed.
                group.setExpanded(false);
            }
        }

        NLog.i(TAG, "handle junk for clean--size: %d",
                (junkList == null) ? 0 : junkList.size());
        return empty;
    }

    final void onCleanDone() {
        // These first three steps run on every call; only the history and reporting below are
        // limited by time. The 4-minute window is 240,000 ms.
        SystemCacheManager.markCleaned(java.util.concurrent.TimeUnit.MINUTES.toMillis(4));
        RecommendPrefs.getInstance().setLastJunkCleanTime(
                System.currentTimeMillis());
        DialogRecordManager.getInstance(SpaceApplication.getContext())
                .setShowDialog(false);

        long currTimeInSeconds = System.currentTimeMillis() / 1000;
        // Calls less than 5 seconds apart skip the rest. For example, after a report at 1000 s, a
        // call at 1003 s returns here, while one at 1005 s goes on.
        if (currTimeInSeconds - lastReportTime < 5) {
            return;
        }

        lastReportTime = currTimeInSeconds;
        reportHistory(CleanHistoryHelper.getCleanHistory(), currTimeInSeconds);

        // Process memory freed counts as type "7". It is put into the engine's clean report and
        // size map before reportCleanResults walks that map.
        if (junkTask != null && junkTask.processCleanSize > 0) {
            junkManager.getCleanReport().append(",").append("7")
                    .append("-").append(SizeFormatter.format(junkTask.processCleanSize));
            junkManager.getCleanSizeMap().put("7", junkTask.processCleanSize);
        }

        reportCleanResults();

    }

    private void reportHistory(List<HistoryAddInfoBean> historyAddInfoBeans, Long time) {
        if (historyAddInfoBeans == null || historyAddInfoBeans.size() < 1) {
            return;
        } else {
            HistoryManager.getInstance().addHistory(historyAddInfoBeans, time);
            NLog.d(TAG, "complete junk clean--report app clean data");
        }
    }

    /**
     * True when every title is either checked or of type 5, which is skipped; an empty title list
     * also gives true.
     */
    public boolean allGroupsChecked() {
        boolean allChecked = false;
        for (int i = 0; i < groupTitles.size(); i++) {
            int groupType = groupTitles.get(i).type;
            boolean checkType = groupTitles.get(i).isChecked;
            if (groupType == 5
                    || checkType) {
                continue;
            } else {
                return allChecked;
            }
        }
        allChecked = true;
        return allChecked;
    }

    @Override
    public void cancelSizeTask() {
        scanTask.cancel(true);
    }


    public long getFoundSize() {
        return junkTask == null ? 0 : foundSize;
    }

    void finishScan(final boolean clean) {
        NLog.e(TAG, "endScan");
        // Marks the run as stopped and ends the size task before reading results.
        stopped = true;
        scanTask.cancel(true);
        // scanType is a bit set: bit 1 takes the cache list and bit 2 the APK list. With both bits
        // set, the APK list replaces the cache list.
        if ((scanType & 1) != 0) {
            junkList = junkManager
                    .getCacheJunkList(true, -1, true);
        }
        if ((scanType & 2) != 0) {
            junkList = junkManager
                    .getApkJunkList(true, -1, true);
        }

        // From here on, notifySize stops capping.
        state = STATE_END;
        // Reads junkTask directly, so this needs the engine's numbers to have arrived (see
        // isResultReady).
        totalSize = junkTask.checkedScanSize;
        foundSize = junkManager.getTotalJunkSize();
        JunkSizeManager.getInstance().notifyJunkSize(1, foundSize);
        // junkTask is non-null at this point, so this equals foundSize.
        long selectedJunkSize = getFoundSize();
        // When nothing is found, the run ends with onNoJunk and no analytics event.
        if (foundSize <= 0) {// do not find anything
            if (callback != null) {
                callback.onNoJunk();
            }
        } else {
            if (callback != null) {
                callback.onScanFinished(clean, junkList, totalSize, foundSize,
                        selectedJunkSize, junkManager.getScanTime());
            }

            String text = reportText.toString();

            // Drops the leading comma added by appendReport, so ",1-a,5-b" becomes "1-a,5-b".
            if (text.length() > 1) {
                text = text.substring(1);
            }
            String action = "2";
            if (isCancelled) {
                action = "3";
            }

            // APK-only scans (scanType 2) send no CleanEvent, here as in startScan and cancelScan.
            if (scanType != 2) {
                CleanEvent event = new CleanEvent(JunkActivity.getCategoryId(),
                        action, DataReportManager.getInstance().getReportSource(),
                        com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.formatTime(junkManager.getScanTime()),
                        SizeFormatter.format(totalSize),
                        SizeFormatter.format(foundSize), text);
                event.setmScanType1(buildReportString());
                DataReportManager2.getInstance().report(event);
                reportCleanDetails();
            }
        }
    }


    /**
     * To cancel the process of junk-clean;
     */
    @Override
    public void cancelClean() {
        if (junkManager != null) {
            // Stops the engine and detaches the shared listener, so no more engine events reach
            // this presenter.
            junkManager.stop();
            junkManager.removeListener(junkListener);
        }
    }


    @Override
    public void startScan() {
        if (started) {
            return;
        }

        sizeByType.clear();
        started = true;
        stopped = false;
        // 10 seconds in debug builds, otherwise 10 minutes.
        int interval = BuildInfo.isDebug() ? (10 * 1000)
                : STABLE_INTERVAL_TIME;

        // Only plain cache scans are held back by the interval. lastScanTime is static, so a mark
        // set by any presenter counts.
        if (scanType == 1 && (System.currentTimeMillis() - lastScanTime < interval)) {

            if (callback != null) {
                NLog.e(TAG, "还在清理的时间内onInCacheTime");
                callback.onInCacheTime();
            }
            return;
        }
        // The listener is registered before the engine starts, so events from the start of the run
        // reach ScanCallback. The first progress tick comes 500 ms later.
        scanCount = 0;
        scanBoost = NotifySettings.getInstance().isScanBoostSwitchLocal();
        junkManager.setScanBoost(scanBoost);
        junkManager.addListener(junkListener);
        junkManager.startScan(scanType, true);
        scanTask.executeOnExecutor(CommonInfo.getExecutor());
        handler.postDelayed(new ProgressRunnable(this), 500);

        if (scanType != 2) {
            CleanEvent event = new CleanEvent(JunkActivity.getCategoryId(),
                    "1", DataReportManager.getInstance().getReportSource(), "", "", "", "");
            DataReportManager2.getInstance().report(event);
        }
    }




    public void startScanOfType(int junkType) {
        // The type is stored even when startScan then returns early because a scan has already
        // begun.
        this.scanType = junkType;
        startScan();
    }

    @Override
    public void cancelScan() {
        // The MSG_CANCELED message follows 50 ms after the engine is told to stop.
        isCancelled = true;
        junkManager.stop();
        handler.sendEmptyMessageDelayed(MSG_CANCELED,
                CANCEL_COMMIT_DELAY_TIME);

        if (scanType != 2) {
            CleanEvent event = new CleanEvent(JunkActivity.getCategoryId(),
                    "3", DataReportManager.getInstance().getReportSource(), "", "", "", "");
            DataReportManager2.getInstance().report(event);
        }
    }



    /**
     * Called when a clean finds too little; it starts the interval that startScan waits out for
     * cache scans.
     */
    public void markScanTime() {
        lastScanTime = System.currentTimeMillis();
    }

    @Override
    public void startClean() {
        // The normal path passes false to setCleanNow.
        performClean(false);
    }

    public void performClean(boolean immediate) {
        if (finished) {
            return;
        }
        // Under 100 bytes counts as nothing to clean: the scan time is marked and onNoJunk is sent
        // instead.
        if (foundSize < 100) {
            markScanTime();
            if (callback != null) {
                callback.onNoJunk();
            }
        } else {
            finished = true;
            prepareCleanList();
            // The engine and SystemCacheManager get the same copy of the trimmed list, separate
            // from junkList.
            List<JunkCategory> allChildJunkList = new ArrayList<JunkCategory>();
            allChildJunkList.addAll(junkList);
            SystemCacheManager.setCleanList(allChildJunkList);
            junkManager.setCleanList(allChildJunkList);

            // The clean type, the list and the now flag are all set before startClean begins the
            // run with the shared listener.
            junkManager.setCleanType(sortOrder);
            junkManager.setCleanNow(immediate);
            junkManager.startClean(junkListener);
            if (callback != null) {
                callback.onCleanStarted();
            }
        }
    }

    @Override
    public boolean isCleanStarted() {
        return finished;
    }

    @Override
    public void updateJunk(BaseJunkBean junk) {
        if (junkManager != null) {
            junkManager.updateJunk(junk);
        }
    }

    @Override
    public void cleanJunkList(List<JunkCategory> groupList) {
        // Only configures the engine, with scanType as the clean type and clean-now on; nothing
        // here starts the clean.
        if (junkManager != null) {
            junkManager.setCleanList(groupList);
            junkManager.setCleanType(scanType);
            junkManager.setCleanNow(true);
        }
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Cleans the engine rows behind the given list rows (the advanced screens' selection).
     */
    public void cleanItems(List<JunkChildItem> items) {
        // Each engine category appears once, even when several rows share it; rows without a model
        // are skipped.
        List<JunkCategory> categories = new ArrayList<JunkCategory>();
        for (JunkChildItem item : items) {
            if (item.junkModel != null && !categories.contains(item.junkModel)) {
                categories.add(item.junkModel);
            }
        }
        cleanJunkList(categories);
    }

    /**
     * A package was installed or removed while the screen is open: its rows are stale, so the
     * same kind of scan runs again (a run still going is stopped first).
     */
    public void refreshPkgJunkCategroy(String pkgName) {
        NLog.d(TAG, "package changed %s, scan again", pkgName);
        junkManager.stop();
        junkManager.removeListener(junkListener);
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        // Drops any pending progress runnable and MSG_CANCELED, so nothing from the old run
        // reaches this presenter through the handler.
        handler.removeCallbacksAndMessages(null);
        started = false;
        finished = false;
        isCancelled = false;
        // foundSize and lastScanTime are not reset, so a cache scan inside the interval still ends
        // in onInCacheTime.
        state = -1;
        junkTask = null;
        totalSize = 0;
        flags = 0;
        scanCount = 0;
        eventCount = 0;
        pendingCount = 0;
        reportText.setLength(0);
        // An AsyncTask runs once, so the size task is made anew.
        scanTask = new JunkSizeTask(this);
        startScan();
    }

    /**
     * The screen is going away: stops the engine run and the size task and drops all pending
     * messages, so nothing calls back into it any more.
     */
    public void release() {
        stopped = true;
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        cancelClean();
    }

    /**
     * The engine's numbers (junkTask) have arrived, so finishScan can read them.
     */
    boolean isResultReady() {
        return junkTask != null;
    }

    /**
     * Memory of the processes found, 0 before the engine's numbers arrive.
     */
    long getProcessScanSize() {
        return junkTask == null ? 0 : junkTask.processScanSize;
    }

    void appendReport(long size, String text) {
        // Zero or negative sizes add nothing.
        if (size > 0) {
            reportText.append(",").append(text)
                    .append("-").append(SizeFormatter.format(size));
        }
    }


    /**
     * Joins the engine's scan report with the checked sizes for processes ("7") and system cache
     * ("1"), then drops the first character, as finishScan does.
     */
    private String buildReportString() {
        StringBuilder builder = new StringBuilder();
        builder.append(junkManager.getScanReport());
        if (junkTask.processCheckedScanSize > 0) {
            builder.append(",").append("7")
                    .append("-").append(SizeFormatter.format(junkTask.processCheckedScanSize));
        }
        if (junkTask.sysCacheCheckedScanSize > 0) {
            builder.append(",").append("1")
                    .append("-").append(SizeFormatter.format(junkTask.sysCacheCheckedScanSize));
        }

        String result = builder.toString();
        if (result.length() > 1) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * Statistical event reporting after scanning
     */
    private void reportCleanDetails() {
        // Any exception ends the loop silently, so the types after a failing one send nothing.
        try {
            // Sends one CleanMoreEvent per scanned type, pairing the engine's size for that type
            // with the size gathered while scanning.
            if (sizeByType != null && sizeByType.size() > 0) {
                String action = "2";
                if (isCancelled) {
                    action = "3";
                }
                for (Map.Entry<String, Long> entry : sizeByType.entrySet()) {
                    String type = entry.getKey();
                    Long size = entry.getValue();
                    long junkSize = 0;
                    CleanMoreEvent cleanMoreEvent = null;
                    String clean_object = "";
                    // Types 4 and 7 both report under CpuCleanTask; a code not listed here keeps
                    // size 0 and an empty object name.
                    switch (type) {
                        case "1":
                            junkSize = junkTask.sysCacheCheckedScanSize;
                            Class clz = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getInstance().getReportClass(
                                    SysCacheScanTask.class);
                            clean_object = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getClassName(
                                    clz);
                            break;
                        case "2":
                            junkSize = junkManager.getSdCardCacheSize();
                            Class clz1 = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils
                                    .getInstance().getReportClass(SdCardCacheScanTask.class);
                            clean_object = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getClassName(
                                    clz1);
                            break;
                        case "3":
                            junkSize = junkManager.getLeftoverSize();
                            Class clz2 = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getInstance().getReportClass(
                                    AppLeftoverScanTask.class);
                            clean_object = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getClassName(
                                    clz2);
                            break;
                        case "4":
                            junkSize = junkManager.getMemoryCacheSize();
                            Class clz3 = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getInstance().getReportClass(CpuCleanTask.class);
                            clean_object = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getClassName(
                                    clz3);
                            break;
                        case "5":
                            junkSize = junkManager.getApkSize();
                            Class clz4 = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getInstance()
                                    .getReportClass(ApkFileScanTask.class);
                            clean_object = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getClassName(
                                    clz4);
                            break;
                        case "7":
                            junkSize = junkTask.processCheckedScanSize;
                            Class clz6 = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getInstance()
                                    .getReportClass(CpuCleanTask.class);
                            clean_object = com.ralrobex.spaceplus.base.utils.analytics.AnalyticsUtils.getClassName(
                                    clz6);
                            break;

                    }
                    cleanMoreEvent = new CleanMoreEvent(JunkActivity.getCategoryId(), action,
                            DataReportManager.getInstance().getReportSource(),
                            clean_object,
                            SizeFormatter.format(junkSize),
                            SizeFormatter.format(size),
                            type, "");
                    DataReportManager2.getInstance().report(cleanMoreEvent);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Repoter clean Result
     */
    private void reportCleanResults() {

        try {
            // Sends action "6" for each type in the engine's clean size map, with the engine size,
            // the scanned size and the cleaned size.
            if (junkManager.getCleanSizeMap().size() > 0) {
                for (Map.Entry<String, Long> entry : junkManager.getCleanSizeMap().entrySet()) {
                    String type = entry.getKey();
                    Long size = entry.getValue();
                    // A type missing from sizeByType makes longValue throw below; the catch then
                    // ends the loop, so later types go unreported.
                    Long sizeBySanning = sizeByType.get(type);
                    long junkSize = 0;
                    switch (type) {
                        case "1":
                            junkSize = junkTask.sysCacheCheckedScanSize;
                            break;
                        case "2":
                            junkSize = junkManager.getSdCardCacheSize();
                            break;
                        case "3":
                            junkSize = junkManager.getLeftoverSize();
                            break;
                        case "4":
                            junkSize = junkManager.getMemoryCacheSize();
                            break;
                        case "5":
                            junkSize = junkManager.getApkSize();
                            break;
                        case "7":
                            junkSize = junkTask.processCheckedScanSize;
                            break;

                    }
                    CleanMoreEvent cleanMoreEvent = new CleanMoreEvent(JunkActivity.getCategoryId(),
                            "6", DataReportManager.getInstance().getReportSource(), "",
                            SizeFormatter.format(junkSize),
                            SizeFormatter.format(sizeBySanning.longValue()),
                            type, SizeFormatter.format(size.longValue()));
                    DataReportManager2.getInstance().report(cleanMoreEvent);
                }
            }
        } catch (Exception e) {

        }

    }



    /**
     * The message cancelScan sends to ScanHandler.
     */
    private static final int MSG_CANCELED = 126;
    /**
     * The value of state after finishScan; notifySize checks it.
     */
    private static final int STATE_END = 42;


    /**
     * 600,000 ms: the ten minutes a cache scan waits after markScanTime.
     */
    private static final int STABLE_INTERVAL_TIME = (60 * 10) * 1000;

    private static final long CANCEL_COMMIT_DELAY_TIME = 50;


    /**
     * Static, so the waiting interval holds across all presenters in the process.
     */
    private static volatile long lastScanTime = 0;

}
