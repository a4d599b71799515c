/*
 * Scans the configured storage roots for APK files and collects one ScanResult per APK found.
 * execute starts an ApkParseThread and runs one ScanPathRunnable per root on a fixed thread pool.
 * Each runnable walks its root through scanDirectory and reports items to a shared
 * ScanItemListener, which parses APKs with the parse thread's parser and appends to results. After
 * the pool drains, the parse thread is told to finish and is joined; if its parser is still
 * unreleased, a ScanFinisher releases it on a new thread.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class JunkScanTask extends ApkFileScanTask {
    /**
     * Most recently built result, written by ScanItemListener from the pool threads.
     */
    ScanResult currentResult;
    private TaskScheduler progressListener = null;
    ApkParseThread scanThread = null;
    // 扩展路径
    private ArrayList<ScanPathInfo> extraPaths = new ArrayList<ScanPathInfo>();

    List<ScanResult> results = new ArrayList<ScanResult>();

    /**
     * Runs a full scan with no scheduler, so the stop checks in scanDirectory are skipped. It then
     * returns the first result whose appName equals the argument, or null.
     */
    public ScanResult getResultByName(String appName) {
        execute(null);
        for (ScanResult r : results) {
            if (r.appName.equals(appName))
                return r;
        }
        return null;
    }

    private int priority = 4;

    /**
     * When true, submitScanPaths passes flags 4 to every directory scan instead of 0.
     */
    private boolean useCache = true;

    @Override
    public boolean execute(TaskScheduler parentScheduler) {
        context = BaseApplication.getInstance().getApplicationContext();
        progressListener = parentScheduler;
        try {
            runScanThreads();
        } catch (Exception e) {
            e.printStackTrace();
            NLog.printStackTrace(e);
            return true;
        } finally {
            // Runs whether the scan succeeded or threw; the parser is released on its own thread,
            // so execute returns without waiting for it.
            if (scanThread != null) {
                if (!scanThread.apkParser.isReleased()) {
                    new Thread(new ScanFinisher(this)).start();
                }
            }
        }
        return true;
    }

    private void runScanThreads() {
        if (listener != null) {
            listener.callbackMessage(7, 0, 0, null);
        }

        scanPaths = new JunkPathConfig().getScanPaths();

        // With no scan paths, no parse thread starts and only callback message 1 is sent; this
        // also keeps newFixedThreadPool from being asked for zero threads, which would throw.
        if (scanPaths != null && !scanPaths.isEmpty()) {
            scanThread = new ApkParseThread(this, progressListener, listener);

            scanThread.start();

            // 提交多个目录线程执行扫描
            submitScanPaths();

            try {
                // submitScanPaths has already called finishScan, so this waits for the parse
                // thread to wind down.
                scanThread.join();
            } catch (Exception e) {
                e.printStackTrace();
                NLog.printStackTrace(e);
            }
        } else {
            if (listener != null) {
                listener.callbackMessage(1, 0, 0, null);
            }
        }
    }

    /**
     * 对每个目录开启线程进行扫描
     */
    private void submitScanPaths() {
        int flags = 0;
        if (useCache) {
            flags = 4;
        }
        ScanItemListener listener = new ScanItemListener(this);
        // One thread per root, so all roots are scanned at once; shutdown plus an unbounded
        // awaitTermination waits for each root to finish.
        ExecutorService scanExecutor = Executors.newFixedThreadPool(scanPaths.size());
        for (String path : scanPaths) {
            scanExecutor.submit(new ScanPathRunnable(this, path, flags, listener));
        }
        scanExecutor.shutdown();
        try {
            scanExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            NLog.printStackTrace(e);
        } finally {
            // In finally so the parse thread is told to finish even if the wait was interrupted.
            scanThread.finishScan();
        }
    }

    /**
     * 扫描指定目录
     *
     * @param path     扫描目录的根
     * @param flags    扫描flags
     * @param listener 扫描回调
     */
    void scanDirectory(String path, int flags, ScanCallback listener) {
        // Ordered by path; an entry whose path equals one already present is not added, so each
        // path is scanned once.
        Set<ScanPath> currentPaths = new TreeSet<ScanPath>(new PathComparator(this));
        ScanPath currentPath = new ScanPath(this);
        currentPath.path = FileUtils.addSlash(path);
        currentPath.scanType = this.priority;
        currentPaths.add(currentPath);

        for (ScanPathInfo scanInfo : extraPaths) {
            String extraPath = currentPath.path + (scanInfo.path);
            ScanPath scanPathInfo = new ScanPath(this);
            scanPathInfo.path = (extraPath);
            scanPathInfo.scanType = (scanInfo.scanType);
            scanPathInfo.minSize = (scanInfo.minSize);
            scanPathInfo.depth = (scanInfo.depth);
            scanPathInfo.fileFlags = (scanInfo.fileFlags);

            currentPaths.add(scanPathInfo);
        }

        for (ScanPath curPath : currentPaths) {
            // Checked only between paths; a scanDir call already running is not cut short here.
            if (progressListener != null) {
                if (progressListener.isStopped()) {
                    break;
                }
            }
            DirSizeCalculator.scanDir(curPath.path, null, curPath.scanType, curPath.depth, curPath.fileFlags, null, null, flags, listener);
        }
    }

}
