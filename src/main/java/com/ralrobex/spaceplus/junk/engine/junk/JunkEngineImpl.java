package com.ralrobex.spaceplus.junk.engine.junk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore;

import com.ralrobex.spaceplus.base.junk.JunkScanState;
import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.QueueManager;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.junk.engine.EngineUtils;
import com.ralrobex.spaceplus.junk.engine.JunkFilter;
import com.ralrobex.spaceplus.junk.engine.TimedScanner;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.Junk;
import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.task.ApkFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask;
import com.ralrobex.spaceplus.junk.engine.task.BigFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.JunkCleanTask;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.ReusableScanTask;
import com.ralrobex.spaceplus.junk.engine.task.RootCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.ScreenShotsCompressScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysCacheCleanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysFixedCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.TaskConfig;
import com.ralrobex.spaceplus.junk.engine.task.UselessThumbnailScanTask;
import com.ralrobex.spaceplus.junk.report.CleanReport;
import com.ralrobex.spaceplus.junk.scheduler.ScanHolder;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The junk engine: scans (tasks chosen by ScanStarter, run on a ScanHolder, results gathered by
 * EngineMessageHandler into junkData) and cleans (task sources drained by clean tasks on a queue of
 * their own). Its messages are handled on its own looper thread.
 */
public class JunkEngineImpl {
    public static final String TAG = "JunkEngineImpl";

    /** progress weights of the tasks whose weight ScanStarter does not write out */
    static final int BIG_FILE_PROGRESS = 1500;
    static final int APK_PROGRESS = 1200;
    static final int COMPRESS_APK_PROGRESS = 300;

    /** how long the results of a scan task may stand in for a new scan */
    private static final long TASK_MAX_AGE = 5 * 60 * 1000L;
    /** delay of a clean that waits for the screen's clean animation */
    private static final long CLEAN_DELAY_MS = 1200;
    private static final long PROGRESS_TICK_DELAY = 1000;

    final Object lock = new Object();
    private final Context context;
    final EngineMessageHandler messageHandler;
    final JunkDataManager junkData = new JunkDataManager();
    final JunkRequestFilter requestFilter = new JunkRequestFilter(junkData);
    final ScanParams scanConfig = new ScanParams(null);
    final TimedScanner sysCacheScanProgress = new TimedScanner(new EngineCallback(this), 0);
    final Queue<PathInfo> pathQueue = new LinkedBlockingQueue<PathInfo>();

    volatile boolean stopped;
    volatile boolean suspended;
    volatile boolean cancelled;
    volatile boolean needRefresh;
    volatile boolean stopFlag;
    volatile boolean scanning;
    volatile boolean packageScanEnabled = true;
    final long scanDelay = PROGRESS_TICK_DELAY;
    int estimatedProgress;
    private boolean finishDispatched;

    volatile ScanHolder scanHolder;
    Runnable pendingTask;
    StatsEvent rootCacheTask;
    List<PackageInfo> installedPackages;
    final Set<String> restrictedPackages = new HashSet<String>();
    final List<List<String>> restrictedPaths = new ArrayList<List<String>>();
    String dirPath;
    String dirUri;
    QueueManager cleanTask;
    Boolean cleanResult;
    final List<String> itemLogs = new ArrayList<String>();
    final List<String> fileLogs = new ArrayList<String>();
    final List<String> apkLogs = new ArrayList<String>();
    String lastLog = "";
    volatile JunkEngine.EM_ENGINE_STATUS engineStatus = JunkEngine.EM_ENGINE_STATUS.IDLE;
    JunkEngine.StatusCallback statusCallback;
    private EventListener progressListener;
    private JunkScanState cleanListener;
    private int cleanType;
    private final Map<Integer, Integer> cleanCounts = new HashMap<Integer, Integer>();

    public JunkEngineImpl(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("junk-engine", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        messageHandler = new EngineMessageHandler(this, thread.getLooper());
    }

    Context getContext() {
        return context;
    }

    public void setStatusCallback(JunkEngine.StatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * Receives the scan progress as (10, units done now, units of the whole scan, null).
     */
    public void setProgressListener(EventListener listener) {
        progressListener = listener;
    }

    public JunkEngine.EM_ENGINE_STATUS getEngineStatus() {
        return engineStatus;
    }

    // ---------------------------------------------------------------- scan

    /**
     * Starts a scan of the requested types; while a clean runs, the scan starts once it ended.
     */
    public void startScan(final List<JunkRequest> requests) {
        synchronized (lock) {
            if (engineStatus == JunkEngine.EM_ENGINE_STATUS.CLEANING) {
                pendingTask = new Runnable() {
                    @Override
                    public void run() {
                        startScan(requests);
                    }
                };
                return;
            }
            engineStatus = JunkEngine.EM_ENGINE_STATUS.SCANNING;
            requestFilter.setRequests(requests, null);
            junkData.startScan(requests);
        }
        final ScanStarter starter = new ScanStarter(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    starter.run();
                } catch (RuntimeException e) {
                    // The scan cannot start: it ends with what earlier scans found.
                    NLog.printStackTrace(e);
                    dispatchFinish();
                }
            }
        }, "junk-scan-starter").start();
    }

    /**
     * Stops the running scan; its tasks end early and the scan finishes with what was found.
     */
    public void stopScan() {
        synchronized (lock) {
            pendingTask = null;
            stopFlag = true;
            cancelled = true;
            ScanHolder holder = scanHolder;
            if (holder != null) {
                holder.cancel();
            }
        }
    }

    void resetState() {
        cancelled = false;
        stopFlag = false;
        suspended = false;
        finishDispatched = false;
        estimatedProgress = 0;
        rootCacheTask = null;
        pathQueue.clear();
        installedPackages = PackageQuery.getInstance().getInstalledPackages();
        packageScanEnabled = JunkEngineConfig.isStorageReadable(context);
    }

    /**
     * How old (ms) the results of an earlier scan task may be to stand in for a new scan.
     */
    long getSourceFlags() {
        return TASK_MAX_AGE;
    }

    /**
     * The app caches can be read only for this app from Android O on, unless the user allowed
     * usage access.
     */
    static boolean isCacheDisabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Context context = BaseApplication.getInstance();
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            return mode != AppOpsManager.MODE_ALLOWED;
        } catch (RuntimeException e) {
            return true;
        }
    }

    void onScanProgress(int units) {
        EventListener listener = progressListener;
        if (listener != null && units > 0) {
            listener.onEvent(10, units, Math.max(estimatedProgress, 1), null);
        }
    }

    static void addSysCacheTask(JunkEngineImpl engine, SysCacheScanTask task) {
        task.setSkipSystem(DialogRecordManager.getInstance(engine.context).shouldSkipSystem());
        task.setListener(new SysCacheScanListener(engine));
    }

    static void addSysFixedCacheTask(JunkEngineImpl engine, SysFixedCacheScanTask task) {
        task.setListener(new FileScanCallback(engine, EM_JUNK_DATA_TYPE.SYSFIXEDCACHE, 21));
    }

    static void addRootCacheTask(JunkEngineImpl engine, RootCacheScanTask task) {
        task.setCompleteListener(new RootCacheScanCallback(engine));
    }

    static void addUselessThumbnailTask(JunkEngineImpl engine, UselessThumbnailScanTask task) {
        task.setListener(new ThumbnailScanCallback(engine));
    }

    static void addScreenShotsCompressTask(JunkEngineImpl engine, ScreenShotsCompressScanTask task) {
        task.setListener(new SysCacheScanCallback(engine));
    }

    static EventListener addBigFileTask(JunkEngineImpl engine, BigFileScanTask task) {
        BigFileScanCallback listener = new BigFileScanCallback(engine);
        task.setListener(listener);
        return listener;
    }

    static StatsEvent createSdCardCacheTask(JunkEngineImpl engine, ScanParams params) {
        SdCardCacheScanTask task = new SdCardCacheScanTask();
        task.setParams(params);
        return task;
    }

    static StatsEvent createAppLeftoverTask(JunkEngineImpl engine, ScanParams params) {
        AppLeftoverScanTask task = new AppLeftoverScanTask();
        task.setParams(params);
        String[] roots = params.getStoragePaths();
        task.setPrimaryRoot(roots.length > 0 ? roots[0] : null);
        return task;
    }

    /**
     * Gives a new leftover task its callback. Big leftovers go to a new big file task; a reused one
     * keeps its list. Temp folders are measured when they are asked for.
     */
    static void configureAppLeftoverTask(JunkEngineImpl engine, AppLeftoverScanTask task,
                                         EventListener bigFileListener, boolean installBigFileScan) {
        AppLeftoverScanCallback callback = new AppLeftoverScanCallback(engine, installBigFileScan ? null : bigFileListener);
        task.setCallback(callback);
        int flags = task.getScanFlags();
        if (engine.requestFilter.hasType(EM_JUNK_DATA_TYPE.TEMPFOLDER)) {
            flags |= AppLeftoverScanTask.FLAG_TEMP | AppLeftoverScanTask.FLAG_TEMP_SIZE;
        }
        task.setScanFlags(flags);
        callback.start(2600);
    }

    static void addAdvertisementFilter(JunkEngineImpl engine, AppLeftoverScanTask task, EM_JUNK_DATA_TYPE type) {
        NLog.d(TAG, "leftover task also looks for %s", type);
        task.setScanFlags(task.getScanFlags() | AppLeftoverScanTask.FLAG_AD);
    }

    static void addApkFileTask(JunkEngineImpl engine, ApkFileScanTask task, boolean tmpFileInLoop) {
        NLog.d(TAG, "new apk task, temp folders scanned again: %b", tmpFileInLoop);
        task.setListener(new ApkScanCallback(engine));
    }

    /**
     * Sets up the sd card cache task: its callback (which also feeds a new big file task), the
     * levels asked for and the target package. A new root cache task runs beside it; its paths are
     * handed on as they are queued.
     */
    void startSdCardCacheTask(SdCardCacheScanTask task, boolean sdCardScanInLoop, boolean sdCardPostTaskInLoop,
                              EventListener bigFileListener, boolean installBigFileScan, PackageInfo installedPackage) {
        task.setListener(new SdCardCacheScanCallback(this, installBigFileScan ? null : bigFileListener));
        task.setTargetPackage(installedPackage == null ? null : installedPackage.packageName);
        NLog.d(TAG, "sd cache task: standard %b, advanced %b", sdCardScanInLoop, sdCardPostTaskInLoop);
        final StatsEvent root = rootCacheTask;
        if (root instanceof RootCacheScanTask && ((RootCacheScanTask) root).isFresh()) {
            requestFilter.markProgress(JunkDataManager.ROOT_CACHE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runRootCacheTask((RootCacheScanTask) root);
                }
            }, "junk-root-cache").start();
        }
    }

    private void runRootCacheTask(RootCacheScanTask task) {
        ScanHolder holder = scanHolder;
        task.execute(holder);
        LinkedBlockingQueue<PathInfo> queue = (LinkedBlockingQueue<PathInfo>) pathQueue;
        try {
            while (true) {
                PathInfo item = queue.take();
                if ("end".equals(item.getPath())) {
                    break;
                }
                if (!cancelled) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(58, item));
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            messageHandler.sendEmptyMessage(59);
        }
    }

    /**
     * Called once every task is scheduled: what a fresh task will scan again is dropped from the
     * results, the tasks are kept for later scans, and the holder tells the engine of tasks that
     * never ran.
     */
    static void dispatchScanTasks(JunkEngineImpl engine, ScanHolder holder) {
        holder.setListener(new TaskFinishListener(engine));
        List<StatsEvent> tasks = holder.getTasks();
        for (StatsEvent task : tasks) {
            if (task instanceof ApkFileScanTask) {
                SysFixedCacheScanTask sysFixed = ((ApkFileScanTask) task).getSysFixedCacheTask();
                if (sysFixed != null && sysFixed.isFresh()) {
                    engine.junkData.resetType(EM_JUNK_DATA_TYPE.SYSFIXEDCACHE);
                    engine.requestFilter.storeTask(sysFixed, sysFixed.getDataTypes());
                }
            }
            if (task instanceof ReusableScanTask) {
                ReusableScanTask reusable = (ReusableScanTask) task;
                if (reusable.isFresh()) {
                    EM_JUNK_DATA_TYPE[] types = reusable.getDataTypes();
                    for (EM_JUNK_DATA_TYPE type : types) {
                        engine.junkData.resetType(type);
                    }
                    engine.requestFilter.storeTask(task, types);
                }
            } else if (task instanceof ScreenShotsCompressScanTask) {
                engine.junkData.resetType(EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS);
            }
        }
        synchronized (engine.lock) {
            engine.scanning = true;
        }
        if (tasks.isEmpty()) {
            // Nothing to wait for: the scan ends with what earlier scans found.
            engine.dispatchFinish();
        }
    }

    /**
     * Every awaited scan kind has finished: the scan ends (message 28), once.
     */
    void dispatchFinish() {
        synchronized (lock) {
            if (finishDispatched) {
                return;
            }
            finishDispatched = true;
        }
        messageHandler.sendEmptyMessage(28);
    }

    /**
     * Ends the scan: a stop requested while it was set up stops the tasks now.
     */
    void finishScan() {
        ScanHolder holder;
        synchronized (lock) {
            scanning = false;
            holder = scanHolder;
        }
        if (stopFlag && holder != null) {
            holder.cancel();
        }
        sysCacheScanProgress.finish();
    }

    /**
     * A clean ended: a scan asked for meanwhile starts now.
     */
    void notifyIdle() {
        Runnable pending;
        synchronized (lock) {
            pending = pendingTask;
            pendingTask = null;
        }
        for (String entry : CleanReport.takeEntries()) {
            NLog.d(TAG, "cleaned %s", entry);
        }
        if (!restrictedPaths.isEmpty()) {
            NLog.d(TAG, "kept the folders of %s", restrictedPaths);
            restrictedPaths.clear();
        }
        if (dirPath != null && dirUri != null) {
            // The thumbnails are gone: so are their rows in the media store.
            try {
                context.getContentResolver().delete(Uri.parse(dirUri), MediaStore.MediaColumns.DATA + " LIKE ?",
                        new String[]{dirPath + "/%"});
            } catch (RuntimeException e) {
                NLog.d(TAG, "thumbnail rows kept: %s", e.getMessage());
            }
        }
        if (pending != null) {
            pending.run();
        }
    }

    /**
     * An APK found by the APK task (message 24).
     */
    void addApkItem(APKModel model) {
        junkData.addBean(model, model.getJunkType());
    }

    // ---------------------------------------------------------------- clean

    /**
     * Deletes the selected pieces of the given rows. cleanType is written into the clean log;
     * unless now is set, the clean waits for the screen's clean animation.
     */
    public void startClean(List<JunkCategory> categories, int cleanType, boolean now, JunkScanState listener) {
        synchronized (lock) {
            if (engineStatus != JunkEngine.EM_ENGINE_STATUS.IDLE) {
                stopScan();
            }
            engineStatus = JunkEngine.EM_ENGINE_STATUS.CLEANING;
            this.cleanListener = listener;
            this.cleanType = cleanType;
            needRefresh = true;
            cleanResult = null;
            dirPath = null;
            dirUri = null;
        }
        messageHandler.sendEmptyMessage(82);
        requestFilter.invalidate();
        restrictedPackages.clear();
        for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
            if (PackageQuery.getInstance().isProtected(info.packageName)) {
                restrictedPackages.add(info.packageName);
            }
        }

        Queue<JunkItem> sysCache = new LinkedList<JunkItem>();
        HashMap<String, List<JunkItem>> sysCacheByPackage = new HashMap<String, List<JunkItem>>();
        Queue<JunkNode> cache = new LinkedList<JunkNode>();
        Queue<JunkNode> files = new LinkedList<JunkNode>();
        Queue<APKModel> apks = new LinkedList<APKModel>();
        Queue<MediaFile> media = new LinkedList<MediaFile>();
        Queue<JunkNode> leftovers = new LinkedList<JunkNode>();
        int index = 0;
        for (JunkCategory category : categories) {
            BaseJunkBean bean = category.getBean();
            List<String> paths = new ArrayList<String>();
            for (Junk junk : category.junks()) {
                if (junk.getPath() != null) {
                    paths.add(junk.getPath());
                }
            }
            if (bean instanceof JunkItem && ((JunkItem) bean).getType() == JunkItem.TYPE_SYSTEM) {
                JunkItem item = (JunkItem) bean;
                List<JunkItem> same = sysCacheByPackage.get(item.getPackageName());
                if (same == null) {
                    sysCacheByPackage.put(item.getPackageName(), new ArrayList<JunkItem>());
                    sysCache.add(item);
                } else {
                    same.add(item);
                }
            } else if (bean instanceof JunkItem) {
                cache.add(new JunkNode(paths, bean, index++));
            } else if (bean instanceof APKModel) {
                apks.add((APKModel) bean);
            } else if (bean instanceof MediaFile) {
                media.add((MediaFile) bean);
            } else if (bean instanceof PathInfo) {
                leftovers.add(new JunkNode(paths, bean, index++));
            } else if (bean instanceof FileBean) {
                files.add(new JunkNode(paths, bean, index++));
            }
        }
        synchronized (cleanCounts) {
            cleanCounts.clear();
            cleanCounts.put(62, sysCache.size());
            cleanCounts.put(64, cache.size());
            cleanCounts.put(68, files.size());
            cleanCounts.put(72, apks.size());
            cleanCounts.put(93, media.size());
            cleanCounts.put(96, leftovers.size());
        }

        JunkFilter filter = new JunkFilter();
        for (BaseJunkBean kept : junkData.getFilterItems()) {
            filter.add(kept instanceof JunkItem ? ((JunkItem) kept).getFilterId()
                    : kept instanceof FileBean ? ((FileBean) kept).getFilterKey() : null);
        }
        TaskConfig config = new TaskConfig(JunkTask.FLAGS_ALL);

        QueueManager queue = new QueueManager(1, new EngineStatusListener(this));
        if (!sysCache.isEmpty()) {
            queue.add(new SysCacheCleanTask(new CacheInfoSource(this, sysCache), new JunkEventDispatcher(this, sysCacheByPackage)));
        }
        if (!cache.isEmpty()) {
            CacheTaskSource source = new CacheTaskSource(this, cache, filter, config.getFlags());
            queue.add(new JunkCleanTask(source, source));
        }
        if (!files.isEmpty()) {
            FilteredTaskSource source = new FilteredTaskSource(this, files, filter, config);
            queue.add(new JunkCleanTask(source, source));
        }
        if (!apks.isEmpty()) {
            ApkTaskSource source = new ApkTaskSource(this, apks);
            queue.add(new JunkCleanTask(source, source));
        }
        if (!media.isEmpty()) {
            MediaTaskSource source = new MediaTaskSource(this, media);
            queue.add(new JunkCleanTask(source, source));
        }
        if (!leftovers.isEmpty()) {
            LeftoverTaskSource source = new LeftoverTaskSource(this, leftovers);
            queue.add(new JunkCleanTask(source, source));
        }
        synchronized (lock) {
            cleanTask = queue;
        }
        if (now) {
            queue.start();
        } else {
            startDelayed(queue);
        }
    }

    /**
     * Stops the running clean; what is not deleted yet stays.
     */
    public void stopClean() {
        QueueManager queue;
        synchronized (lock) {
            queue = cleanTask;
        }
        if (queue != null) {
            queue.cancel();
        }
    }

    private void startDelayed(final QueueManager queue) {
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queue.start();
            }
        }, CLEAN_DELAY_MS);
    }

    /**
     * The start of a kind of clean (64 cache, 68 files, 72 APKs, 93 media, 96 root cache paths) or
     * the outcome of the system cache clean (62).
     */
    void handleCleanMessage(int what) {
        EM_JUNK_DATA_TYPE type;
        switch (what) {
            case 62:
                type = EM_JUNK_DATA_TYPE.SYSCACHE;
                NLog.i(TAG, "system caches freed: %s", cleanResult);
                break;
            case 64:
                type = EM_JUNK_DATA_TYPE.SDCACHE;
                break;
            case 68:
                type = EM_JUNK_DATA_TYPE.APPLEFTOVER;
                break;
            case 72:
                type = EM_JUNK_DATA_TYPE.APKFILE;
                break;
            case 93:
                type = EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS;
                break;
            case 96:
                type = EM_JUNK_DATA_TYPE.ROOTCACHE;
                break;
            default:
                return;
        }
        Integer count;
        synchronized (cleanCounts) {
            count = cleanCounts.get(what);
        }
        lastLog = "clean type " + cleanType + ": " + type + " (" + count + ")";
        NLog.i(TAG, lastLog);
        JunkScanState listener = cleanListener;
        if (listener != null) {
            listener.onCleanStart(type, count == null ? 0 : count);
        }
    }

    /**
     * A bean was cleaned: it leaves the results and the clean listener hears of it.
     */
    void processItem(BaseJunkBean bean) {
        if (bean == null) {
            return;
        }
        junkData.removeItem(bean.getJunkType(), bean);
        EngineUtils.recordCleaned(bean.getSize());
        JunkScanState listener = cleanListener;
        if (listener != null) {
            listener.onItemCleaned(bean);
        }
    }

    /**
     * The path a clean task is working on.
     */
    void processObject(Object object) {
        JunkScanState listener = cleanListener;
        if (listener != null && object instanceof String) {
            listener.onCleaningItem((String) object);
        }
    }
}
