package com.ralrobex.spaceplus.junk.engine.junk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.queue.AbstractScanCallback;
import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.boost.engine.cleanup.BoostCleanEngine;
import com.ralrobex.spaceplus.boost.engine.cleanup.CleanOptions;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.settings.CleanSettings;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanParams;
import com.ralrobex.spaceplus.boost.engine.task.CpuCleanTask;
import com.ralrobex.spaceplus.junk.engine.ResultSupplier;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.Junk;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The junk engine as the junk screens see it: starts scans (the standard one, bit 1, and the
 * advanced one, bit 2) and cleans, keeps the running sizes, and posts its event codes to the
 * listeners on the main thread (see ScanItem). With the scan-boost switch on, the running
 * processes are scanned and cleaned too (boost engine).
 */
public class JunkEngineWrapper implements JunkEngine.StatusCallback {
    public static final String TAG = "JunkEngineWrapper";

    /** JunkEngineUpdateInfo status values */
    static final int STATUS_IDLE = 0;
    static final int STATUS_SCANNING = 1;
    static final int STATUS_SCAN_DONE = 2;
    static final int STATUS_CLEANING = 3;
    static final int STATUS_CLEAN_DONE = 4;

    /** standard groups of the junk list */
    private static final int GROUP_APP_CACHE = 0;
    private static final int GROUP_RESIDUAL = 1;
    private static final int GROUP_AD = 2;
    private static final int GROUP_APK = 3;
    private static final int GROUP_SYSTEM = 4;
    /** advanced group of the big files */
    private static final int GROUP_BIG_FILE = 7;
    /** how long a finished storage scan waits for the process scan */
    private static final long PROCESS_WAIT_MS = 10000;

    private static JunkEngineWrapper instance;

    final List<ScanItem> scanItems = new CopyOnWriteArrayList<ScanItem>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 16 && msg.obj instanceof BaseJunkBean) {
                recordCleaned((BaseJunkBean) msg.obj);
            } else if (msg.what == 13) {
                buildCleanReport();
            }
            for (ScanItem item : scanItems) {
                item.onEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    };
    final Object statusLock = new Object();
    volatile int status = STATUS_IDLE;
    final AtomicInteger progress = new AtomicInteger();
    volatile long cleanTotal;
    volatile boolean processFinished = true;
    volatile boolean running;
    boolean statusNotified;
    List<ProcessModel> processList;

    final AtomicLong totalSize = new AtomicLong();
    final AtomicLong checkedSize = new AtomicLong();
    final AtomicLong cleanedSize = new AtomicLong();
    final AtomicLong advCheckedSize = new AtomicLong();
    final AtomicLong cacheCheckedSize = new AtomicLong();
    final AtomicLong leftoverCheckedSize = new AtomicLong();
    final AtomicLong sdCacheCheckedSize = new AtomicLong();
    final AtomicLong tempFolderCheckedSize = new AtomicLong();
    final AtomicLong processSize = new AtomicLong();
    final AtomicLong processCheckedSize = new AtomicLong();
    final AtomicLong processCleanedSize = new AtomicLong();
    final AtomicLong sysCacheSize = new AtomicLong();
    final AtomicLong sysCacheCheckedSize = new AtomicLong();
    final AtomicLong sysCacheCleanedSize = new AtomicLong();

    volatile List<BaseJunkBean> defaultResult;
    volatile List<BaseJunkBean> cacheResult;
    volatile List<BaseJunkBean> advResult;
    volatile List<BaseJunkBean> mediaResult;
    volatile List<BaseJunkBean> residueResult;
    volatile List<BaseJunkBean> leftoverResult;
    volatile List<BaseJunkBean> leftoverAdvResult;
    volatile List<BaseJunkBean> sdCacheResult;
    volatile List<BaseJunkBean> sdCacheAdvResult;
    volatile List<BaseJunkBean> sysFixedFileList;
    volatile List<BaseJunkBean> tempFolderFiles;
    volatile List<BaseJunkBean> tempFolderAdvFiles;
    volatile List<BaseJunkBean> uselessThumbnails;

    private final Context context;
    private final JunkEngineImpl engine;
    private final ResultFactory resultFactory = new ResultFactory(this);
    private volatile boolean scanBoost;
    private List<JunkCategory> cleanList = new ArrayList<JunkCategory>();
    private List<JunkCategory> startedCleanList;
    private int cleanType = 1;
    private boolean cleanNow;
    private long scanStartTime;
    private long scanTime;
    private boolean processRequested;
    private boolean engineDone;
    private boolean finishPosted;
    private boolean processWaiting;
    private int engineUnits;
    private int reportedPercent;
    private CleanProgressListener cleanListener;
    private final StringBuilder cleanReport = new StringBuilder();
    private final Map<String, Long> cleanSizeMap = new HashMap<String, Long>();
    private final StringBuilder cleanedApps = new StringBuilder();

    private JunkEngineWrapper(Context context) {
        this.context = context.getApplicationContext();
        engine = new JunkEngineImpl(this.context);
        engine.setStatusCallback(this);
        engine.setProgressListener(new EventListener() {
            @Override
            public void onEvent(int what, int units, int total, Object obj) {
                onEngineProgress(units, total);
            }
        });
    }

    public static synchronized JunkEngineWrapper getInstance() {
        if (instance == null) {
            instance = new JunkEngineWrapper(BaseApplication.getInstance());
        }
        return instance;
    }

    public void addListener(ScanItem item) {
        if (item != null && !scanItems.contains(item)) {
            scanItems.add(item);
        }
    }

    /**
     * The listener goes once the events already posted reached it.
     */
    public void removeListener(ScanItem item) {
        handler.post(new ItemRemover(this, item));
    }

    /**
     * Nobody listens any more: the running work is stopped.
     */
    void onItemsCleared() {
        if (running) {
            stop();
        }
    }

    public void setScanBoost(boolean scanBoost) {
        this.scanBoost = scanBoost;
    }

    ResultSupplier getResultSupplier() {
        return resultFactory;
    }

    // ---------------------------------------------------------------- scan

    /**
     * Starts a scan: bit 1 of scanType the standard junk (with the running processes when the
     * scan-boost switch is on), bit 2 the advanced junk. reset drops the sizes of earlier scans.
     */
    public void startScan(int scanType, boolean reset) {
        List<JunkRequest> requests = new ArrayList<JunkRequest>();
        if ((scanType & 1) != 0) {
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.SYSCACHE, new DefaultScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.SYSFIXEDCACHE, new SysFixedScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.SDCACHE, new SdCacheScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.APPLEFTOVER, new RubbishScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.ADVERTISEMENT, new AdvScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.TEMPFOLDER, new TempFolderScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.APKFILE, new CacheScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL, new UselessThumbnailScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS, new MediaScanCallback(this)));
        }
        if ((scanType & 2) != 0) {
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.SDCACHE_ADV, new SdCacheScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV, new RubbishScanCallback(this)));
            requests.add(new JunkRequest(EM_JUNK_DATA_TYPE.BIGFILE, new ResidueScanCallback(this)));
        }
        synchronized (statusLock) {
            if (reset) {
                resetSizes();
            }
            processRequested = scanBoost && (scanType & 1) != 0;
            processFinished = !processRequested;
            statusNotified = false;
            engineDone = false;
            finishPosted = false;
            processWaiting = false;
            engineUnits = 0;
            reportedPercent = 0;
            progress.set(0);
            running = true;
            status = STATUS_SCANNING;
            scanStartTime = SystemClock.uptimeMillis();
        }
        engine.startScan(requests);
        if (processRequested) {
            new CpuCleanTask(context, CpuCleanParams.createDefault()).start(new ProcessCallback(this));
        }
    }

    /**
     * Scan results are handed out again for a while; a whitelist change ends that, as a clean does.
     */
    public void invalidateResults() {
        engine.requestFilter.invalidate();
    }

    /**
     * Stops the scan or the clean that runs.
     */
    public void stop() {
        engine.stopScan();
        engine.stopClean();
    }

    private void resetSizes() {
        for (AtomicLong counter : new AtomicLong[]{totalSize, checkedSize, cleanedSize, advCheckedSize, cacheCheckedSize,
                leftoverCheckedSize, sdCacheCheckedSize, tempFolderCheckedSize, processSize, processCheckedSize,
                processCleanedSize, sysCacheSize, sysCacheCheckedSize, sysCacheCleanedSize}) {
            counter.set(0);
        }
        defaultResult = null;
        cacheResult = null;
        advResult = null;
        mediaResult = null;
        residueResult = null;
        leftoverResult = null;
        leftoverAdvResult = null;
        sdCacheResult = null;
        sdCacheAdvResult = null;
        sysFixedFileList = null;
        tempFolderFiles = null;
        tempFolderAdvFiles = null;
        uselessThumbnails = null;
        processList = null;
    }

    private void onEngineProgress(int units, int total) {
        int delta;
        synchronized (statusLock) {
            engineUnits += units;
            // With the processes scanned too, the storage scan fills 90% of the bar.
            int share = processRequested ? 90 : 100;
            int percent = (int) Math.min(share, (long) engineUnits * share / Math.max(1, total));
            delta = percent - reportedPercent;
            if (delta <= 0) {
                return;
            }
            reportedPercent = percent;
        }
        updateProgress(delta, 100);
    }

    /**
     * Moves the progress on by step of total and tells the listeners (10).
     */
    void updateProgress(int step, int total) {
        int now = progress.addAndGet(step * 100 / Math.max(1, total));
        if (now > 100) {
            progress.set(100);
        }
        handler.sendMessage(handler.obtainMessage(10, step, total));
    }

    /**
     * The engine ended its scan (28) or its clean (13).
     */
    @Override
    public void onStatusChanged() {
        JunkEngine.EM_ENGINE_STATUS engineStatus = engine.getEngineStatus();
        synchronized (statusLock) {
            engineDone = true;
            if (engineStatus == JunkEngine.EM_ENGINE_STATUS.SCANNING) {
                tryFinishScan();
            } else if (engineStatus == JunkEngine.EM_ENGINE_STATUS.CLEANING) {
                tryFinishClean();
            }
        }
    }

    /**
     * The process side of a scan (SCANNING) or a clean (CLEANING) ended.
     */
    void notifyStatus(JunkEngine.EM_ENGINE_STATUS what) {
        synchronized (statusLock) {
            if (what == JunkEngine.EM_ENGINE_STATUS.SCANNING) {
                tryFinishScan();
            } else if (what == JunkEngine.EM_ENGINE_STATUS.CLEANING) {
                tryFinishClean();
            }
        }
    }

    private void tryFinishScan() {
        if (finishPosted || status != STATUS_SCANNING || !engineDone) {
            return;
        }
        if (!processFinished) {
            if (!processWaiting) {
                processWaiting = true;
                final long started = scanStartTime;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (statusLock) {
                            if (status != STATUS_SCANNING || scanStartTime != started) {
                                return;
                            }
                            // The process scan gave no answer: the scan ends without it.
                            processFinished = true;
                            tryFinishScan();
                        }
                    }
                }, PROCESS_WAIT_MS);
            }
            return;
        }
        finishPosted = true;
        running = false;
        status = STATUS_SCAN_DONE;
        scanTime = SystemClock.uptimeMillis() - scanStartTime;
        progress.set(100);
        postSnapshot();
        handler.sendEmptyMessage(28);
    }

    private void tryFinishClean() {
        if (finishPosted || status != STATUS_CLEANING || !engineDone || !processFinished) {
            return;
        }
        finishPosted = true;
        running = false;
        status = STATUS_CLEAN_DONE;
        postSnapshot();
        if (cleanListener != null) {
            cleanListener.onCleanFinished(13);
        }
    }

    private void postSnapshot() {
        JunkEngineUpdateInfo info = ((JunkEngineUpdateInfo) getResultSupplier().create()).update(status, progress.get(),
                totalSize.get(), checkedSize.get(), cleanedSize.get(), processSize.get(), processCheckedSize.get(),
                processCleanedSize.get(), sysCacheSize.get(), sysCacheCheckedSize.get(), sysCacheCleanedSize.get());
        handler.sendMessage(handler.obtainMessage(1000000001, 0, 0, info));
    }

    /**
     * Results of a task reused from an earlier scan arrive as a whole: their sizes are counted and
     * their names shown.
     */
    void handleResult(List<BaseJunkBean> beans) {
        if (beans == null) {
            return;
        }
        for (BaseJunkBean bean : beans) {
            totalSize.addAndGet(bean.getSize());
            if (bean.isChecked()) {
                checkedSize.addAndGet(bean.getSize());
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                handler.sendMessage(handler.obtainMessage(0, 0, 0, bean.getTitle()));
            }
        }
        postSnapshot();
    }

    /**
     * Sum of the sizes of the list: mode 1 counts the checked beans only.
     */
    long calcSize(List<BaseJunkBean> beans, int mode) {
        long sum = 0;
        if (beans != null) {
            for (BaseJunkBean bean : beans) {
                if (mode != 1 || bean.isChecked()) {
                    sum += bean.getSize();
                }
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- results

    public long getTotalJunkSize() {
        return totalSize.get();
    }

    /**
     * Milliseconds the last scan took.
     */
    public long getScanTime() {
        return scanTime;
    }

    /** Checked sizes of the last scan by report key: ",2-size,3-size,4-size,5-size". */
    public String getScanReport() {
        StringBuilder report = new StringBuilder();
        appendReport(report, "2", sdCacheCheckedSize.get());
        appendReport(report, "3", leftoverCheckedSize.get());
        appendReport(report, "4", advCheckedSize.get() + tempFolderCheckedSize.get());
        appendReport(report, "5", cacheCheckedSize.get());
        return report.toString();
    }

    private static void appendReport(StringBuilder report, String key, long size) {
        if (size > 0) {
            report.append(',').append(key).append('-').append(SizeFormatter.format(size));
        }
    }

    /** Cleaned sizes of the last clean by report key, as ",key-size". */
    public StringBuilder getCleanReport() {
        return cleanReport;
    }

    /** Cleaned bytes of the last clean by report key. */
    public Map<String, Long> getCleanSizeMap() {
        return cleanSizeMap;
    }

    /** The apps whose junk the last clean removed, as ",name". */
    public StringBuilder getCleanedApps() {
        return cleanedApps;
    }

    /** Checked app cache on the storage (report key 2). */
    public long getSdCardCacheSize() {
        return sdCacheCheckedSize.get();
    }

    /** Checked leftovers (report key 3). */
    public long getLeftoverSize() {
        return leftoverCheckedSize.get();
    }

    /** Checked ad and temp folders (report key 4). */
    public long getMemoryCacheSize() {
        return advCheckedSize.get() + tempFolderCheckedSize.get();
    }

    /** Size of the app cache group. */
    public long getApkSize() {
        return calcSize(sdCacheResult, 0);
    }

    /** Size of the advanced app cache group. */
    public long getApkPathSize() {
        return calcSize(sdCacheAdvResult, 0);
    }

    /** Size of the residual (leftover) group. */
    public long getEmptyFolderSize() {
        return calcSize(leftoverResult, 0);
    }

    /** Size of the advanced leftovers. */
    public long getEmptyFolderPathSize() {
        return calcSize(leftoverAdvResult, 0);
    }

    /** Size of the ad junk group: ad and temp folders. */
    public long getResidualSize() {
        return calcSize(advResult, 0) + calcSize(tempFolderFiles, 0);
    }

    /** Size of the obsolete APK group. */
    public long getFileLeftSize() {
        return calcSize(cacheResult, 0);
    }

    /** Size of the system cache group: app caches, fixed system junk, thumbnails, screenshots. */
    public long getAppCacheSize() {
        return calcSize(defaultResult, 0) + calcSize(sysFixedFileList, 0) + calcSize(uselessThumbnails, 0)
                + calcSize(mediaResult, 0);
    }

    /** Size of the big files. */
    public long getNewAppSize() {
        return calcSize(residueResult, 0);
    }

    /**
     * The rows of the standard groups (0 app cache, 1 residual, 2 ad junk, 3 APKs, 4 system
     * cache), of one group or of all (-1); largest first when sorted, checked rows only unless all.
     */
    public List<JunkCategory> getCacheJunkList(boolean sorted, int group, boolean all) {
        List<JunkCategory> rows = new ArrayList<JunkCategory>();
        addRows(rows, group, GROUP_APP_CACHE, sdCacheResult, all, R.string.junk_engine_suggest_cache);
        addRows(rows, group, GROUP_RESIDUAL, leftoverResult, all, R.string.junk_engine_suggest_leftover);
        addRows(rows, group, GROUP_AD, advResult, all, R.string.junk_engine_suggest_ad);
        addRows(rows, group, GROUP_AD, tempFolderFiles, all, R.string.junk_engine_suggest_temp);
        addRows(rows, group, GROUP_APK, cacheResult, all, R.string.junk_engine_suggest_apk);
        addRows(rows, group, GROUP_SYSTEM, defaultResult, all, R.string.junk_engine_suggest_system);
        addRows(rows, group, GROUP_SYSTEM, sysFixedFileList, all, R.string.junk_engine_suggest_system);
        addRows(rows, group, GROUP_SYSTEM, uselessThumbnails, all, R.string.junk_engine_suggest_system);
        addRows(rows, group, GROUP_SYSTEM, mediaResult, all, R.string.junk_engine_suggest_screenshot);
        return sorted ? sortBySize(rows) : rows;
    }

    /**
     * The rows of the advanced groups (0 app junk, 1 uninstall residue, 7 big files), as
     * getCacheJunkList.
     */
    public List<JunkCategory> getApkJunkList(boolean sorted, int group, boolean all) {
        List<JunkCategory> rows = new ArrayList<JunkCategory>();
        addRows(rows, group, GROUP_APP_CACHE, sdCacheAdvResult, all, R.string.junk_engine_suggest_adv);
        addRows(rows, group, GROUP_RESIDUAL, leftoverAdvResult, all, R.string.junk_engine_suggest_leftover);
        addRows(rows, group, GROUP_BIG_FILE, residueResult, all, R.string.junk_engine_suggest_big);
        return sorted ? sortBySize(rows) : rows;
    }

    private static void addRows(List<JunkCategory> rows, int wanted, int group, List<BaseJunkBean> beans,
                                boolean all, int suggestion) {
        if (beans == null || (wanted >= 0 && wanted != group)) {
            return;
        }
        String advice = ResourceUtil.getString(suggestion);
        for (BaseJunkBean bean : beans) {
            if (bean.getState() == BaseJunkBean.STATE_CLEANED || (!all && !bean.isChecked())) {
                continue;
            }
            rows.add(new JunkCategory(group, bean, piecesOf(bean, advice)));
        }
    }

    private static List<Junk> piecesOf(BaseJunkBean bean, String advice) {
        List<Junk> pieces = new ArrayList<Junk>();
        List<String> paths;
        if (bean instanceof JunkItem) {
            paths = ((JunkItem) bean).getPaths();
        } else if (bean instanceof FileBean) {
            paths = ((FileBean) bean).getPaths();
        } else if (bean instanceof APKModel) {
            paths = Collections.singletonList(((APKModel) bean).getPath());
        } else if (bean instanceof MediaFile) {
            paths = Collections.singletonList(((MediaFile) bean).getPath());
        } else if (bean instanceof PathInfo) {
            paths = Collections.singletonList(((PathInfo) bean).getPath());
        } else {
            paths = Collections.emptyList();
        }
        if (paths.isEmpty() && bean instanceof JunkItem) {
            // An app's internal cache has no path of its own.
            pieces.add(new Junk(bean.getTitle(), null, bean.getSize(), advice, bean.isChecked()));
            return pieces;
        }
        for (String path : paths) {
            long size = bean instanceof JunkItem ? ((JunkItem) bean).getPathSize(path) : -1;
            if (size < 0) {
                size = paths.size() == 1 ? bean.getSize() : bean.getSize() / paths.size();
            }
            pieces.add(new Junk(new File(path).getName(), path, size, advice, bean.isChecked()));
        }
        return pieces;
    }

    private static List<JunkCategory> sortBySize(List<JunkCategory> rows) {
        Collections.sort(rows, new Comparator<JunkCategory>() {
            @Override
            public int compare(JunkCategory a, JunkCategory b) {
                long sa = a.getBean().getSize();
                long sb = b.getBean().getSize();
                return sa == sb ? 0 : (sa > sb ? -1 : 1);
            }
        });
        return rows;
    }

    /**
     * The user took a bean out of the results (white list): it is kept apart and its size leaves
     * the totals.
     */
    public void updateJunk(BaseJunkBean bean) {
        if (bean == null) {
            return;
        }
        engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(57, bean));
        totalSize.addAndGet(-bean.getSize());
        if (bean.isChecked()) {
            checkedSize.addAndGet(-bean.getSize());
        }
        postSnapshot();
    }

    // ---------------------------------------------------------------- clean

    public void setCleanList(List<JunkCategory> list) {
        cleanList = list == null ? new ArrayList<JunkCategory>() : list;
    }

    public void setCleanType(int type) {
        cleanType = type;
    }

    /**
     * True cleans the list set with setCleanList at once (no wait for the clean animation), posting
     * the usual events; false lets startClean wait for the animation.
     */
    public void setCleanNow(boolean now) {
        cleanNow = now;
        if (now) {
            clean(null, false);
        }
    }

    /**
     * The processes the last scan found (scan-boost switch on), never null.
     */
    public List<ProcessModel> getProcessList() {
        List<ProcessModel> list = processList;
        if (list == null) {
            return new ArrayList<ProcessModel>();
        }
        synchronized (list) {
            return new ArrayList<ProcessModel>(list);
        }
    }

    /**
     * Cleans the rows set with setCleanList, and the checked processes of the last scan.
     */
    public void startClean(ScanItem listener) {
        clean(listener, true);
    }

    private void clean(ScanItem listener, boolean withProcesses) {
        addListener(listener);
        synchronized (statusLock) {
            if (status == STATUS_CLEANING && cleanList == startedCleanList) {
                // setCleanNow(true) already started this list.
                return;
            }
            startedCleanList = cleanList;
        }
        List<ProcessModel> processes = new ArrayList<ProcessModel>();
        if (withProcesses && processList != null) {
            synchronized (processList) {
                for (ProcessModel model : processList) {
                    if (model.isChecked()) {
                        processes.add(model);
                    }
                }
            }
        }
        synchronized (statusLock) {
            cleanTotal = 0;
            cleanReport.setLength(0);
            cleanSizeMap.clear();
            cleanedApps.setLength(0);
            processFinished = processes.isEmpty();
            statusNotified = false;
            engineDone = false;
            finishPosted = false;
            progress.set(0);
            running = true;
            status = STATUS_CLEANING;
            cleanListener = new CleanProgressListener(this);
        }
        engine.startClean(cleanList, cleanType, cleanNow, cleanListener);
        if (!processes.isEmpty()) {
            CleanSettings settings = new CleanSettings();
            settings.processes = processes;
            CleanOptions options = new CleanOptions();
            options.flags = 1;
            options.params.put(1, settings);
            new BoostCleanEngine(context, options).startClean(new CleanCallback(this));
        }
    }

    /**
     * On the main thread, once every cleaned item was handled: ",key-size" of each report key.
     */
    private void buildCleanReport() {
        cleanReport.setLength(0);
        for (Map.Entry<String, Long> entry : cleanSizeMap.entrySet()) {
            cleanReport.append(',').append(entry.getKey()).append('-').append(SizeFormatter.format(entry.getValue()));
        }
    }

    /**
     * Keeps what a clean removed by report key, and the app names (main thread).
     */
    private void recordCleaned(BaseJunkBean bean) {
        String key;
        switch (bean.getDataType()) {
            case SYSCACHE:
            case SYSFIXEDCACHE:
            case USELESSTHUMBNAIL:
                key = "1";
                break;
            case SDCACHE:
            case SDCACHE_ADV:
                key = "2";
                break;
            case APPLEFTOVER:
            case APPLEFTOVER_ADV:
                key = "3";
                break;
            case ADVERTISEMENT:
            case TEMPFOLDER:
            case TEMPFOLDER_ADV:
                key = "4";
                break;
            case APKFILE:
                key = "5";
                break;
            default:
                key = "6";
                break;
        }
        Long sum = cleanSizeMap.get(key);
        cleanSizeMap.put(key, (sum == null ? 0 : sum) + bean.getSize());
        String app = bean instanceof JunkItem ? ((JunkItem) bean).getName()
                : bean instanceof APKModel ? ((APKModel) bean).getName() : null;
        if (!TextUtils.isEmpty(app)) {
            cleanedApps.append(',').append(app);
        }
        NLog.d(TAG, "cleaned %s", bean);
    }
}
