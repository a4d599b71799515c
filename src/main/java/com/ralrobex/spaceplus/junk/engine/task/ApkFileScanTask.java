package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;

import com.ralrobex.spaceplus.base.db.whitelist.dao.ApkWhiteListDao;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.JunkScanTask;
import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;
import java.util.Set;
import java.util.ArrayList;
import java.util.List;

/**
 * The APK files on the storage roots, read by an ApkParseThread while the walk goes on. Runs the
 * fixed system junk scan first when one is attached. Events: 7 start, 4 file read, 5 an APKModel,
 * 6 one file done, -1 end.
 */
public class ApkFileScanTask extends ReusableScanTask {
    public static final int EVENT_END = -1;
    public static final int EVENT_START = 7;
    private static final int MAX_DEPTH = 8;

    Context context;
    List<String> scanPaths;
    private SysFixedCacheScanTask sysFixedCacheTask;
    private boolean apkScanEnabled = true;
    private StatsEvent cachedApkTask;

    public void setSysFixedCacheTask(SysFixedCacheScanTask task) {
        sysFixedCacheTask = task;
    }

    /**
     * Off when the APKs of an earlier scan are still valid; the task then only runs what else it
     * was given.
     */
    public void setApkScanEnabled(boolean enabled) {
        apkScanEnabled = enabled;
    }

    public boolean isApkScanEnabled() {
        return apkScanEnabled;
    }

    /**
     * The APK task of an earlier scan whose result stays; it sends nothing any more.
     */
    public void setCachedApkTask(StatsEvent task) {
        cachedApkTask = task;
        task.setListener(null);
    }

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        List<EM_JUNK_DATA_TYPE> types = new ArrayList<EM_JUNK_DATA_TYPE>();
        if (apkScanEnabled) {
            types.add(EM_JUNK_DATA_TYPE.APKFILE);
        }
        return types.toArray(new EM_JUNK_DATA_TYPE[types.size()]);
    }

    /**
     * The fixed system junk task this one runs first, or null.
     */
    public SysFixedCacheScanTask getSysFixedCacheTask() {
        return sysFixedCacheTask;
    }

    @Override
    protected boolean scan(final TaskScheduler scheduler) {
        try {
            if (sysFixedCacheTask != null) {
                sysFixedCacheTask.execute(scheduler);
            }
            if (!apkScanEnabled) {
                return true;
            }
            send(EVENT_START, 0, 0, null);
            context = BaseApplication.getInstance();
            scanPaths = new JunkPathConfig().getScanPaths();
            final ApkParseThread parser = new ApkParseThread(this, scheduler, listener);
            // APKs the user keeps (white list) are not junk
            final Set<String> whiteList = ApkWhiteListDao.getInstance().getKeys();
            parser.start();
            JunkScanTask stop = new JunkScanTask() {
                @Override
                public boolean isStopped() {
                    return stopped(scheduler);
                }
            };
            ScanCallback found = new ScanCallback() {
                @Override
                public void reportProgress(int i) {
                }

                @Override
                public void onPathScanned(String s, int i) {
                }

                @Override
                public boolean isIgnored(String path) {
                    return path.endsWith("/Android/data") || path.endsWith("/Android/obb");
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onItemFound(String path) {
                    if (!whiteList.contains(path)) {
                        parser.add(new File(path));
                    }
                }
            };
            ScanFilter apkFiles = new ScanFilter() {
                @Override
                public boolean accept(String dir, String name, boolean isDir) {
                    return !isDir && name.regionMatches(true, Math.max(0, name.length() - 4), ".apk", 0, 4);
                }
            };
            try {
                for (String root : scanPaths) {
                    if (!DirSizeCalculator.walk(root, MAX_DEPTH, stop, apkFiles, found, false)) {
                        break;
                    }
                }
            } finally {
                parser.finishScan();
            }
            try {
                parser.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return !stopped(scheduler);
        } finally {
            sendEnd();
        }
    }

    @Override
    protected void sendEnd() {
        send(EVENT_END, 0, 0, null);
    }
}
