/*
 * Builds and launches one junk scan pass. It resets the engine, then for each requested junk type
 * asks the request filter for a cached task. A cached task is reused with a listener bound to this
 * starter; otherwise a fresh scan task is registered with the engine and its weight is added to
 * engine.estimatedProgress. Several types share one task: the sd card cache task serves SDCACHE,
 * SDCACHE_ADV and fresh big file scans, and one app leftover task serves four leftover types, with
 * the first cached result found kept as its cached companion. Most tasks are collected first and
 * scheduled at the end, each marking its own progress bit, before the holder is dispatched and
 * started.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.junk.setup.JunkInitializer;
import com.ralrobex.spaceplus.junk.config.JunkConfig;
import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.junk.engine.task.ApkFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.AppLeftoverScanTask;
import com.ralrobex.spaceplus.junk.engine.task.BigFileScanTask;
import com.ralrobex.spaceplus.junk.engine.task.RootCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.ScreenShotsCompressScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SdCardCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.SysFixedCacheScanTask;
import com.ralrobex.spaceplus.junk.engine.task.UselessThumbnailScanTask;
import com.ralrobex.spaceplus.junk.scheduler.DefaultScanHolder;
import com.ralrobex.spaceplus.junk.scheduler.ScanHolder;
import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.ScanPreparer;
import com.ralrobex.spaceplus.util.scan.ScanStateTracker;
import space.junk.request.ScanRequest;
import com.ralsadex.framework.log.NLog;

/**
 * Starts all junk scan tasks.
 */
class ScanStarter implements Runnable {
    /**
     * Engine whose scan state this starter overwrites on every run; the listeners created here
     * receive this starter and reach the engine through it, as ScanEventListener does.
     */
    final JunkEngineImpl engine;

    ScanStarter(JunkEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Resets run first because the steps below read and overwrite engine fields such as
        // scanHolder, pendingTask, scanning and estimatedProgress for this pass.
        engine.resetState();
        ScanStateTracker.getInstance().reset();
        ScanPreparer.prepare();

        // A new holder is made for each run: debug builds get the default holder, release builds a
        // ScanHolder built with 2, and every task below is scheduled on it.
        engine.scanHolder = AppInfo.isDebug ?
                new DefaultScanHolder() :
                new ScanHolder(2);

        engine.pendingTask = null;
        engine.scanning = false;
        engine.requestFilter.clear();
        // Timeout used for the sys cache task and for a cached sys fixed cache task; if the config
        // has no value it is Integer.MAX_VALUE, the same value every other task is scheduled with.
        int timeOutAll = JunkConfig.getInt("junk_scan_flag_key", "junk_std_scan_time_out", Integer.MAX_VALUE);
        ScanRequest scanRequest = JunkInitializer.getRequest();

        // Shared parameters for each sd card cache and app leftover task created below, carrying
        // the current request and the skip-system and allow-root choices read from the dialog
        // records.
        ScanParams params = new ScanParams(engine.scanConfig);
        params.setRequest(scanRequest);
        boolean skipSystem = DialogRecordManager.getInstance(SpaceApplication.getInstance()).shouldSkipSystem();
        boolean isAllowRoot = !DialogRecordManager.getInstance(SpaceApplication.getInstance()).isRootForbidden();
        params.setSkipSystem(skipSystem);
        params.setAllowRoot(isAllowRoot);

        // Root cache scanning needs both the config flag and a device below Lollipop (API 21); on
        // newer devices the ROOTCACHE branch is skipped whatever the filter holds.
        boolean isNeedRootScan = JunkConfig.getBoolean("junk_scan_flag_key", "junk_scan_root_cache_scan", false)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP);

        // These slots are filled by the type branches and read in the scheduling phase at the end,
        // where a null slot means nothing of that kind is scheduled.
        StatsEvent sysFixedCacheTask = null;

        StatsEvent sdCardCacheTask = null;
        StatsEvent sdCachePostTask = null;
        StatsEvent bigFileTask = null;
        StatsEvent bigFileCachedTask = null;
        StatsEvent uselessThumbnailTask = null;
        StatsEvent appleftoverPostTask = null;
        StatsEvent appleftoverTask = null;
        StatsEvent screenShotCompressTask = null;
        StatsEvent apkFileTask = null;

        // Pattern repeated for every type: takeTask returns a reusable cached task or null. Null
        // means a fresh task is built, registered with the engine and weighted in the estimate,
        // while a cached task only gets a listener that reports through this starter.
        if(engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE)&&!JunkEngineImpl.isCacheDisabled()) {
            StatsEvent sysCacheTask = engine.requestFilter.takeTask(JunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE, engine.getSourceFlags(), null);
            if (sysCacheTask == null) {
                sysCacheTask = new SysCacheScanTask();
                JunkEngineImpl.addSysCacheTask(engine, (SysCacheScanTask) sysCacheTask);
                // Weight 1100 is added only for a fresh scan; a cached task adds nothing to the
                // estimate.
                engine.estimatedProgress += 1100;
            } else {
                // ScanEventListener turns the cached task's events 0 and 1 into handler messages 4
                // and 120.
                sysCacheTask.setListener(new ScanEventListener(this));
            }
            // Unlike most types, sys cache is scheduled right here, using timeOutAll rather than
            // Integer.MAX_VALUE; markProgress(1) sets its bit.
            engine.scanHolder.schedule(sysCacheTask, timeOutAll);
            engine.requestFilter.markProgress(1);
            NLog.i(JunkEngineImpl.TAG, "push--SysCacheScanTask--start--push");
        }

        // sys fixed cache task; a new one is handed to the apk file task below
        if(engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.SYSFIXEDCACHE)) {
            sysFixedCacheTask = engine.requestFilter.takeTask(JunkRequest.EM_JUNK_DATA_TYPE.SYSFIXEDCACHE, engine.getSourceFlags(), null);
            // A fresh task is registered but not scheduled here; the instanceof check before the
            // apk branch lets it open that branch even when APKFILE is not requested.
            if (sysFixedCacheTask  == null) {
                sysFixedCacheTask = new SysFixedCacheScanTask();
                JunkEngineImpl.addSysFixedCacheTask(engine, (SysFixedCacheScanTask) sysFixedCacheTask);
            } else {
                sysFixedCacheTask.setListener(new SysFixedCacheEventListener(this));
                engine.scanHolder.schedule(sysFixedCacheTask, timeOutAll);
                engine.requestFilter.markProgress(256);
            }
        }
        // root cache task
        boolean rootCacheRequested = false;
        boolean rootCacheTaskInLoop = false;
        // Root cache is taken only when the type is requested and isNeedRootScan holds.
        // rootCacheRequested records that, and rootCacheTaskInLoop marks that a cached task was
        // reused instead of a fresh one being created.
        if ((engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.ROOTCACHE))&&isNeedRootScan){
            engine.rootCacheTask = engine.requestFilter
                    .takeTask(JunkRequest.EM_JUNK_DATA_TYPE.ROOTCACHE, engine.getSourceFlags(), null);
            if (engine.rootCacheTask == null) {
                engine.rootCacheTask = new RootCacheScanTask();
                JunkEngineImpl.addRootCacheTask(engine, (RootCacheScanTask) engine.rootCacheTask);
            } else {
                engine.rootCacheTask
                        .setListener(new RootCacheEventListener(this));
                rootCacheTaskInLoop = true;
            }
            rootCacheRequested = true;
        }

        // Every branch from big files to apk files is gated by packageScanEnabled; when it is
        // false, the scheduling phase finds all of those slots null.
        if (engine.packageScanEnabled) {
            EventListener bigFileListener = null;
            boolean installBigFileScan = false;
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.BIGFILE)) {
                bigFileCachedTask = engine.requestFilter.takeTask(JunkRequest.EM_JUNK_DATA_TYPE.BIGFILE,
                        engine.getSourceFlags(), null);

                // A fresh big file task looks for target types 1 and 2 and yields a listener. A
                // non-null bigFileListener later forces an sd card cache task to exist, and it is
                // passed to that task and to the app leftover task.
                if (bigFileCachedTask == null) {
                    engine.estimatedProgress += JunkEngineImpl.BIG_FILE_PROGRESS;
                    bigFileTask = new BigFileScanTask();
                    bigFileListener = JunkEngineImpl.addBigFileTask(engine, (BigFileScanTask) bigFileTask);
                    ((BigFileScanTask) bigFileTask).addTargetType(1);
                    ((BigFileScanTask) bigFileTask).addTargetType(2);
                } else {
                    // installBigFileScan is true only when a cached big file task was reused; it
                    // is passed on to startSdCardCacheTask and configureAppLeftoverTask.
                    installBigFileScan = true;
                    bigFileCachedTask.setListener(new BigFileEventListener(this));
                }
                if (bigFileTask != null) {
                    bigFileTask.setPriority(2);
                }
            }
            // Stays null unless SDCACHE is requested and the target package matches an installed
            // package by name; it is then passed to the SDCACHE takeTask and to
            // startSdCardCacheTask.
            PackageInfo installedPackage = null;

            // sd card cache
            boolean sdCardScanInLoop = false;
            boolean sdCardPostTaskInLoop = false;
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE)) {
                String targetPackage = engine.requestFilter.getTargetPackage();
                // An empty target package or a null installed list skips the search; null entries
                // are ignored and the first name match wins.
                if (!TextUtils.isEmpty(targetPackage) && engine.installedPackages != null) {
                    for (PackageInfo info : engine.installedPackages) {
                        if (info != null && targetPackage.equals(info.packageName)) {
                            installedPackage = info;
                            break;
                        }
                    }
                }

                sdCachePostTask = engine.requestFilter.takeTask(
                        JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE, engine.getSourceFlags(),
                        null, installedPackage);
                // A fresh root cache scan (requested but not reused) discards any cached sd result
                // and forces a fresh sd card scan weighted 3600. For example, ROOTCACHE requested
                // with no cached root task plus a cached SDCACHE task still yields a new sd card
                // task, with sdCachePostTask reset to null.
                if (sdCachePostTask == null || (rootCacheRequested && !rootCacheTaskInLoop)) {
                    engine.estimatedProgress += 3600;
                    sdCardCacheTask = JunkEngineImpl.createSdCardCacheTask(engine, params);
                    sdCardScanInLoop = true;
                    sdCachePostTask = null;
                }
            } else if (rootCacheRequested && !rootCacheTaskInLoop) {
                sdCardCacheTask = JunkEngineImpl.createSdCardCacheTask(engine, params);
                sdCardScanInLoop = true;
            }

            // advanced sd card cache task
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV)
                    || bigFileListener != null) {

                // A fresh big file scan depends on the sd card cache task, so one is created (or
                // the SDCACHE one reused) and 800 is added, without looking for a cached
                // SDCACHE_ADV task.
                if (bigFileListener != null) {
                    sdCardCacheTask = (sdCardCacheTask != null) ? sdCardCacheTask
                            : JunkEngineImpl.createSdCardCacheTask(engine, params);
                    engine.estimatedProgress += 800;
                    sdCardPostTaskInLoop = true;
                } else {
                    // The cached SDCACHE_ADV lookup passes 300000L where other types pass
                    // engine.getSourceFlags(), and it receives the cached SDCACHE task, if any.
                    StatsEvent sdCacheAdvTask = engine.requestFilter.takeTask(
                            JunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV, 300000L,
                            sdCachePostTask);
                    if (sdCacheAdvTask == null) {
                        sdCardCacheTask = (sdCardCacheTask != null) ? sdCardCacheTask
                                : JunkEngineImpl.createSdCardCacheTask(engine, params);
                        engine.estimatedProgress += 800;
                        sdCardPostTaskInLoop = true;
                    } else if (sdCachePostTask == null) {
                        sdCachePostTask = sdCacheAdvTask;
                    }
                }
                // Inside this branch any sd card task, including one made earlier for SDCACHE or
                // root cache, gets priority 2.
                if (sdCardCacheTask != null) {
                    sdCardCacheTask.setPriority(2);
                }
            }

            // startSdCardCacheTask receives the in-loop flags, the big file wiring and the matched
            // package now; the task itself is scheduled only in the final phase, after its cached
            // result task is attached.
            if (sdCardCacheTask != null) {
                engine.startSdCardCacheTask((SdCardCacheScanTask) sdCardCacheTask,
                        sdCardScanInLoop, sdCardPostTaskInLoop,
                        bigFileListener, installBigFileScan,
                        installedPackage);
            }

            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL)) {
                uselessThumbnailTask = engine.requestFilter
                        .takeTask(JunkRequest.EM_JUNK_DATA_TYPE.USELESSTHUMBNAIL,
                                engine.getSourceFlags(), null);
                if (uselessThumbnailTask == null) {
                    engine.estimatedProgress += 800;
                    UselessThumbnailScanTask thumbnailTask = new UselessThumbnailScanTask();
                    JunkEngineImpl.addUselessThumbnailTask(engine, thumbnailTask);
                    uselessThumbnailTask = thumbnailTask;
                } else {
                    uselessThumbnailTask
                            .setListener(new UselessThumbnailEventListener(this));
                }
            }

            // app left over
            boolean appleftoverNeedStart = false;
            boolean appleftoverPostNeedStart = false;
            // Leftover types share one AppLeftoverScanTask, created by the first type that finds
            // no cached result. appleftoverPostTask holds the first cached result found and is
            // passed into the later takeTask calls for APPLEFTOVER, ADVERTISEMENT and TEMPFOLDER.
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV)) {
                appleftoverPostTask = engine.requestFilter.takeTask(
                        JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV,
                        300000L, null);
                // With no cached advanced result, a full (non-quick) scan is set up with weight
                // 2600, and appleftoverPostNeedStart is set for the flag step below.
                if (appleftoverPostTask == null) {
                    if (appleftoverTask == null) {
                        appleftoverTask = JunkEngineImpl.createAppLeftoverTask(engine, params);
                        JunkEngineImpl.configureAppLeftoverTask(engine,((AppLeftoverScanTask)appleftoverTask),bigFileListener, installBigFileScan);
                    }
                    ((AppLeftoverScanTask) appleftoverTask).setQuickScan(false);
                    engine.estimatedProgress += 2600;
                    appleftoverPostNeedStart = true;
                    appleftoverPostTask = null;
                } else if(appleftoverTask != null){
                    appleftoverPostTask = null;
                }
                if (appleftoverTask != null) {
                    appleftoverTask.setPriority(2);
                }
            }
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER)) {
                StatsEvent appleftoverCachedTask = engine.requestFilter
                        .takeTask(JunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER,
                                engine.getSourceFlags(), appleftoverPostTask);
                // A miss for APPLEFTOVER also makes the shared task run a full scan and adds
                // another 2600, so both leftover types missing together add 5200.
                if (appleftoverCachedTask == null) {
                    appleftoverNeedStart = true;
                    if (appleftoverTask == null) {
                        appleftoverTask = JunkEngineImpl.createAppLeftoverTask(engine, params);
                        JunkEngineImpl.configureAppLeftoverTask(engine,((AppLeftoverScanTask)appleftoverTask),bigFileListener, installBigFileScan);
                    }
                    ((AppLeftoverScanTask) appleftoverTask).setQuickScan(false);
                    engine.estimatedProgress += 2600;
                } else if(appleftoverPostTask == null){
                    appleftoverPostTask = appleftoverCachedTask;
                }
            }
            // Scan flags are widened by which leftover kinds start fresh: both add 0x1b00, only
            // APPLEFTOVER adds 0x2900, and only APPLEFTOVER_ADV adds 0x1200, each OR'ed onto the
            // current flags. This runs before the advertisement and temp folder branches, so those
            // never change the flags.
            if ((appleftoverNeedStart || appleftoverPostNeedStart)
                    && appleftoverTask != null) {
                int flag = ((AppLeftoverScanTask) appleftoverTask).getScanFlags();
                if (appleftoverNeedStart && appleftoverPostNeedStart) {
                    flag |= 0x1b00;
                } else if (appleftoverNeedStart) {
                    flag |= 0x2900;
                } else if (appleftoverPostNeedStart) {
                    flag |= 0x1200;
                }
                ((AppLeftoverScanTask) appleftoverTask).setScanFlags(flag);
            }

            // app left over ad
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT)) {
                StatsEvent appleftoverAdTask = engine.requestFilter
                        .takeTask(JunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT,
                                engine.getSourceFlags(), appleftoverPostTask);
                // An advertisement miss adds an advertisement filter to the shared task and weight
                // 800, creating the task here if no earlier leftover type did.
                if (appleftoverAdTask == null) {
                    if (appleftoverTask == null) {
                        appleftoverTask = JunkEngineImpl.createAppLeftoverTask(engine, params);
                        JunkEngineImpl.configureAppLeftoverTask(engine,((AppLeftoverScanTask)appleftoverTask),bigFileListener, installBigFileScan);
                    }
                    JunkEngineImpl
                            .addAdvertisementFilter(engine, (AppLeftoverScanTask) appleftoverTask,
                                    JunkRequest.EM_JUNK_DATA_TYPE.ADVERTISEMENT);
                    engine.estimatedProgress += 800;
                } else if(appleftoverPostTask == null){
                    appleftoverPostTask = appleftoverAdTask;
                }
            }

            boolean tmpFileInLoop = false;
            if (engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER)) {
                StatsEvent tmpFolderTask = engine.requestFilter.takeTask(
                        JunkRequest.EM_JUNK_DATA_TYPE.TEMPFOLDER,
                        engine.getSourceFlags(), appleftoverPostTask);

                // A temp folder miss needs the shared leftover task and weight 1900, and
                // tmpFileInLoop then forces a fresh apk file task below even when a cached one
                // exists.
                if (tmpFolderTask == null) {
                    tmpFileInLoop = true;
                    if (appleftoverTask == null) {
                        appleftoverTask = JunkEngineImpl.createAppLeftoverTask(engine, params);
                        JunkEngineImpl.configureAppLeftoverTask(engine,((AppLeftoverScanTask)appleftoverTask),bigFileListener, installBigFileScan);
                    }
                    engine.estimatedProgress += 1900;
                } else if(appleftoverPostTask==null) {
                    appleftoverPostTask = tmpFolderTask;
                }
            }

            if (engine.requestFilter
                    .hasType(JunkRequest.EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS)) {
                screenShotCompressTask = engine.requestFilter.takeTask(
                        JunkRequest.EM_JUNK_DATA_TYPE.SCRSHOTSCOMPRESS,
                        engine.getSourceFlags(), null);
                // Screenshot compression adds weight 300 only when scanned fresh; the task in
                // either form is scheduled in the final phase.
                if (screenShotCompressTask == null) {
                    engine.estimatedProgress += 300;
                    screenShotCompressTask = new ScreenShotsCompressScanTask();
                    JunkEngineImpl.addScreenShotsCompressTask(engine,
                            (ScreenShotsCompressScanTask) screenShotCompressTask);
                } else {
                    screenShotCompressTask
                            .setListener(new ScreenShotsCompressEventListener(this));
                }
            }

            // apk file
            boolean sysFixedCacheTaskInLoop = sysFixedCacheTask!= null && sysFixedCacheTask instanceof SysFixedCacheScanTask;
            // sysFixedCacheTaskInLoop holds when the sys fixed slot holds a SysFixedCacheScanTask,
            // as a fresh one from above does. The apk branch runs if APKFILE is requested, a temp
            // folder scan is fresh, or that holds.
            boolean needCreateSysFixedCheckTask = engine.requestFilter.hasType(JunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
            if (needCreateSysFixedCheckTask || tmpFileInLoop || sysFixedCacheTaskInLoop) {
                apkFileTask = engine.requestFilter.takeTask(
                        JunkRequest.EM_JUNK_DATA_TYPE.APKFILE, engine.getSourceFlags(),
                        null);
                // A fresh apk task is built when no cached one exists or a temp folder scan is
                // fresh; its weight is APK_PROGRESS + 2000 + COMPRESS_APK_PROGRESS.
                if (apkFileTask == null || tmpFileInLoop) {
                    engine.estimatedProgress += JunkEngineImpl.APK_PROGRESS + 2000 + JunkEngineImpl.COMPRESS_APK_PROGRESS;
                    ApkFileScanTask newApkFileTask = new ApkFileScanTask();
                    if(sysFixedCacheTaskInLoop)
                        newApkFileTask.setSysFixedCacheTask((SysFixedCacheScanTask)sysFixedCacheTask);

                    JunkEngineImpl.addApkFileTask(engine, newApkFileTask, tmpFileInLoop);
                    // Apk scanning is switched on only when APKFILE is requested and no cached apk
                    // task was found. For example, a fresh task built only because of
                    // tmpFileInLoop, with a cached apk task present, keeps apk scanning off and
                    // receives that cached task through setCachedApkTask.
                    newApkFileTask.setApkScanEnabled(needCreateSysFixedCheckTask && (apkFileTask == null));
                    if (apkFileTask != null){
                        newApkFileTask.setCachedApkTask(apkFileTask);
                    }
                    apkFileTask = newApkFileTask;
                } else {
                    apkFileTask.setListener(new ApkFileEventListener(this));
                }
            }
        }

        // Scheduling phase: each filled slot is scheduled with Integer.MAX_VALUE and marks its own
        // bit (2, 4096, 8, 4, 32768, 32), next to 1 and 256 marked earlier. A fresh sd card task
        // carries the cached sd result; the cached task is scheduled alone, with its own listener,
        // only when no fresh one exists.
        if (sdCardCacheTask != null) {
            if (sdCachePostTask != null) {
                ((SdCardCacheScanTask) sdCardCacheTask).setCachedResultTask(
                        sdCachePostTask);
            }
            engine.scanHolder.schedule(sdCardCacheTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(2);
            NLog.i(JunkEngineImpl.TAG, "push--SdCardCacheScanTask0--start");
        } else if (sdCachePostTask != null) {
            sdCachePostTask.setListener(new SdCacheEventListener(this));
            engine.scanHolder.schedule(sdCachePostTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(2);
        }

        // bigFileTask and bigFileCachedTask are never both set, because the fresh task is built
        // only after the cached lookup returned null; either one marks bit 4096.
        if (bigFileTask!= null) {
            engine.scanHolder.schedule(bigFileTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(4096);
        } else if (bigFileCachedTask!= null) {
            engine.scanHolder.schedule(bigFileCachedTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(4096);
        }

        if (apkFileTask != null) {
            engine.scanHolder.schedule(apkFileTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(8);
        }

        // Same rule as the sd card pair: the shared leftover task carries the cached leftover
        // result, and the cached task is scheduled alone only when no leftover scan was created.
        if (appleftoverTask != null) {
            if (appleftoverPostTask != null) {
                ((AppLeftoverScanTask) appleftoverTask).setCachedLeftoverTask(
                        appleftoverPostTask);
            }
            engine.scanHolder.schedule(appleftoverTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(4);
        } else if (appleftoverPostTask != null) {
            appleftoverPostTask.setListener(new AppLeftoverEventListener(this));
            engine.scanHolder.schedule(appleftoverPostTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(4);
        }

        if (screenShotCompressTask != null) {
            engine.scanHolder.schedule(screenShotCompressTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(32768);
        }
        if (uselessThumbnailTask != null) {
            engine.scanHolder.schedule(uselessThumbnailTask, Integer.MAX_VALUE);
            engine.requestFilter.markProgress(32);
        }

        NLog.i(JunkEngineImpl.TAG, "总进度:::%s", engine.estimatedProgress);
        // Dispatch and start come only after every task is scheduled; if stopFlag was set during
        // setup, finishScan ends the pass right after the holder starts.
        JunkEngineImpl.dispatchScanTasks(engine, engine.scanHolder);
        engine.scanHolder.start();
        if (engine.stopFlag) {
            NLog.d(JunkEngineImpl.TAG, "-->:: mStopFlag true");
            engine.finishScan();
        }
    }
}
