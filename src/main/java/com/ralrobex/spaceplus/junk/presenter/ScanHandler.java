/*
 * Runs on the looper of the thread that created it and applies the messages produced by
 * ScanCallback and JunkSizeTask to the shared presenter state. Group-found messages read a size
 * from junkManager, show it through the callback's onGroupSizeChanged and, for most groups, record
 * it in sizeByType and the report under a short type key. Some groups appear only after two
 * messages, counted in the presenter's flags or scanCount. Progress, per-item clean results and
 * final totals are handled here as well. Message 42, or the self-repeating message 126, ends the
 * scan by calling finishScan and reporting analytics chosen by storage permission.
 */
package com.ralrobex.spaceplus.junk.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.PermissionUtil;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SdCardUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.ConfigReader;

class ScanHandler extends Handler {
    final JunkCleanPresenter controller;

    /** flag to show toast once for the 1st time, avoid multi times */
    boolean toastShown;

    long timestamp = 0;

    /** flag to mark the first removed process item */
    boolean processToastShown;

    ScanHandler(JunkCleanPresenter controller) {
        super();
        this.controller = controller;
        timestamp = 0;
        processToastShown = false;
        toastShown = false;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Group names come from JunkSizeTask's published progress; they are dropped once
                // the scan is cancelled or cleaning has finished.
                if (!controller.isCancelled && !controller.finished && controller.callback != null) {
                    controller.callback.onGroupUpdated((String) msg.obj);
                }
                break;
            case 3:
                // The display and totalSize use different figures: processScanSize is shown while
                // totalSize only gains processCheckedScanSize.
                controller.callback.onGroupSizeChanged(5, controller.junkTask.processScanSize);
                controller.totalSize += controller.junkTask.processCheckedScanSize;
                // Type key 7 is recorded only for a non-zero process size.
                if (controller.junkTask.processScanSize > 0) {
                    controller.sizeByType.put("7", controller.junkTask.processScanSize);
                    controller.reportText.append(",").append("7").append("-").append(SizeFormatter.format(controller.junkTask.processScanSize));
                }
                break;
            case 4:
            case 21: {
                long appCacheSize = controller.junkManager
                        .getAppCacheSize();
                // Without an external card, each of messages 4 and 21 shows and records the cache
                // size on its own.
                if(!SdCardUtil.hasExternalSdCard()){
                    controller.callback.onGroupSizeChanged(4, appCacheSize);
                    controller.appendReport(appCacheSize, "1");
                    controller.sizeByType.put("1", appCacheSize);
                }else{
                    // with an extra card both storages have to report before the size is shown
                    controller.flags++;
                    // Example: message 4 raises flags to 1 and shows nothing; message 21 raises it
                    // to 2 and the cache size is shown and recorded. Any later message shows it
                    // again, because the check is at least 2.
                    if (controller.flags >= 2) {
                        if (controller.callback != null) {
                            controller.callback.onGroupSizeChanged(4,
                                    appCacheSize);
                            controller.appendReport(appCacheSize, "1");

                            controller.sizeByType.put("1", appCacheSize);
                        }
                    }
                }

                break;
            }
            case 5: {
                if (controller.callback != null) {
                    // scanType is a bit set: bit 1 shows the APK size and records it under key 2,
                    // and bit 2 shows the APK path size without recording it. With both bits set,
                    // the path size is shown last.
                    if((controller.scanType & 1)!=0) {
                        long apkSize = controller.junkManager
                                .getApkSize();
                        controller.callback.onGroupSizeChanged(0,
                                apkSize);
                        controller.appendReport(apkSize, "2");

                        controller.sizeByType.put("2", apkSize);
                    }
                    if((controller.scanType & 2)!=0) {
                        controller.callback.onGroupSizeChanged(0, controller.junkManager
                                .getApkPathSize());
                    }
                }
                break;
            }
            case 10: {
                if (!controller.isCancelled && !controller.finished) {
                    // arg1 adds to pendingCount, capped at the total in arg2; example: total 200
                    // and pendingCount 50 give 25 percent. A total of 0 caps pendingCount at 0,
                    // and the 0/0 float division casts to 0, so the percent stays 0.
                    controller.pendingCount += msg.arg1;
                    if (controller.pendingCount > msg.arg2)
                        controller.pendingCount = msg.arg2;

                    int percent = (int) (controller.pendingCount * 100.0f / msg.arg2);
                    // progress never goes backwards
                    if (percent > controller.eventCount)
                        controller.eventCount = percent;
                    if (controller.callback != null)
                        controller.callback.onScanStateChanged(controller.eventCount);
                }
                break;
            }

            case 12:
            case 26: {
                // Residual package size is shown from the second 12 or 26 message on, so it waits
                // until both have arrived or one has arrived twice.
                controller.scanCount += 1;
                if (controller.scanCount >= 2) {
                    if (controller.callback != null) {
                        // 找到安装包残留
                        long installPackSize = controller.junkManager
                                .getResidualSize();

                        controller.callback.onGroupSizeChanged(2,
                                installPackSize);
                        controller.appendReport(installPackSize, "4");
                        controller.sizeByType.put("4", installPackSize);
                    }
                }
                break;
            }
            case 13: {
                // Runs only once per finished clean: finished is cleared before onCleanDone, so a
                // repeated message does nothing.
                if (controller.finished) {
                    controller.finished = false;
                    controller.onCleanDone();
                    if (controller.callback != null) {
                        String clearApp = controller.junkManager
                                .getCleanedApps().toString();
                        // The first character of the cleaned-apps text is cut off when the text is
                        // longer than one character, and that text is sent together with
                        // totalSize.
                        if (clearApp.length() > 1)
                            clearApp = clearApp.substring(1);
                        controller.callback.onCleanProgress(controller.totalSize, clearApp);
                    }

                }
                break;
            }
            case 16: {
                NLog.d(JunkCleanPresenter.TAG, "msg handler remove data item");
                if (msg.obj instanceof JunkItem) {
                    JunkItem task = (JunkItem) msg.obj;
                    // The type-1 toast counts as shown only when the clean is not paused, so while
                    // paused it repeats for each type-1 item; the type-4 toast shows for every
                    // such item.
                    if (!toastShown && task.getType() == 1) {
                        if (!controller.paused) {
                            toastShown = true;
                        }
                        ResourceUtil.showToast(R.string.j2);
                    } else if (task.getType() == 4) {
                        ResourceUtil.showToast(R.string.j3);
                    }
                } else if (msg.obj instanceof APKModel) {
                    ((APKModel) msg.obj).onCleaned();
                } else if (msg.obj instanceof FileBean) {
                    ((FileBean) msg.obj).onCleaned();
                } else if (msg.obj instanceof ProcessModel) {
                    ((ProcessModel) msg.obj).onCleaned();
                    if (!processToastShown) {
                        if (!controller.paused) {
                            processToastShown = true;
                        }
                    }
                } else if (msg.obj instanceof PathInfo) {
                    try {

                        PathInfo task = (PathInfo) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both running totals, which ScanCallback grows per item, pass through capSize
                // after each item message.
                controller.elapsedTime = JunkCleanPresenter.capSize(controller.elapsedTime);
                controller.cleanedSize = JunkCleanPresenter.capSize(controller.cleanedSize);

                break;
            }
            case 25: {
                // 找到 垃圾文件残留
                if (controller.callback != null) {
                    long fileLeftSize = controller.junkManager
                            .getFileLeftSize();
                    controller.callback.onGroupSizeChanged(3,
                            fileLeftSize);
                    controller.appendReport(fileLeftSize, "5");
                    controller.sizeByType.put("5", fileLeftSize);
                }
                break;
            }
            case 27: {
                // 找到 空目录
                if (controller.callback != null) {
                    // Same bit rule as message 5: bit 1 shows the empty-folder size and records it
                    // under key 3, and bit 2 only shows the path size.
                    if((controller.scanType & 1)!=0) {

                        long folder = controller.junkManager
                                .getEmptyFolderSize();

                        controller.callback.onGroupSizeChanged(1,
                                folder);
                        controller.appendReport(folder, "3");
                        controller.sizeByType.put("3", folder);
                    }
                    if((controller.scanType & 2)!=0) {
                        controller.callback.onGroupSizeChanged(1, controller.junkManager
                                .getEmptyFolderPathSize());
                    }
                }
                break;
            }
            case 35: {
                // obj carries the size ScanCallback got with event 35 and must be a Long; null or
                // another type throws here.
                controller.totalSize += (Long) msg.obj;
                break;
            }
            case 42:
            {
                // state is set even for a cancelled scan, while the result display and analytics
                // are skipped.
                controller.state = 42;
                NLog.d(JunkCleanPresenter.TAG, "CommandInterface::::Scan End");
                if (!controller.isCancelled) {
                    NLog.i(JunkCleanPresenter.TAG, " MSG_HANDLER_SCAN_END 先获取数据 endScan()");
                    // 先显示扫描结果
                    controller.finishScan(false);
                    // Analytics depend on storage permission. With it, the found-size event
                    // carries 0 on the first scan, when the junk-scan pref is 0 and is then set to
                    // 1, and carries 1 on later scans.
                    if (PermissionUtil.hasStoragePermission()) {
                        NLog.d(JunkCleanPresenter.TAG, "permission open");
                        if (CloudControlPrefs.getInstance().getJunkScan() == 0) {
                            AnalyticsManager.getInstance().
                                    report(new AnalyticsEvent("3,2,4", String.valueOf(controller.foundSize), 0));
                            CloudControlPrefs.getInstance().setJunkScan(1);
                        } else {
                            AnalyticsManager.getInstance().
                                    report(new AnalyticsEvent("3,2,4", String.valueOf(controller.foundSize), 1));
                        }
                        AnalyticsManager.getInstance().
                                report(new AnalyticsEvent("3,2,5", String.valueOf(controller.totalSize)));
                    } else {
                        NLog.d(JunkCleanPresenter.TAG, "permission close");
                        AnalyticsManager.getInstance().
                                report(new AnalyticsEvent("3,7,4", String.valueOf(controller.foundSize)));
                        AnalyticsManager.getInstance().
                                report(new AnalyticsEvent("3,7,6", String.valueOf(controller.totalSize)));
                    }
                    NLog.i(JunkCleanPresenter.TAG, " MSG_HANDLER_SCAN_END  pauseScan");

                }


                break;
            }
            case 100: {
                if (controller.callback != null) {
                    // The new-app size is only shown; it is not stored in sizeByType or the
                    // report.
                    controller.callback.onGroupSizeChanged(7,
                            controller.junkManager
                                    .getNewAppSize());
                }
                break;
            }
            case 126: {
                // Until the presenter reports its result ready, the message re-posts itself every
                // 50 ms, and each pass does nothing but this check.
                if (!controller.isResultReady()) {
                    // poll again until the result is available
                    NLog.i(JunkCleanPresenter.TAG, " 结果还没返回 ");
                    controller.handler.sendEmptyMessageDelayed(126, 50);
                    break;
                }

                NLog.i(JunkCleanPresenter.TAG, " 先获取数据 endScan()");
                // The process group size is shown before finishScan(true) runs.
                controller.callback.onGroupSizeChanged(5, controller.getProcessScanSize());

                controller.finishScan(true);
                //判断读取存储卡权限
                PackageManager pm = SpaceApplication.getInstance()
                        .getPackageManager();
                // Permission here is checked directly with the package manager, for
                // READ_EXTERNAL_STORAGE on the configured package name, rather than through
                // PermissionUtil.
                boolean hasPermission = (pm
                        .checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                ConfigReader.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    NLog.d(JunkCleanPresenter.TAG, "permission open");
                    // Unlike message 42, the first scan only sets the pref to 1 and sends no
                    // found-size event; from the second scan on the event goes out with 1.
                    if (CloudControlPrefs.getInstance().getJunkScan() == 0) {
                        CloudControlPrefs.getInstance().setJunkScan(1);

                    } else {
                        AnalyticsManager.getInstance().report(
                                new AnalyticsEvent(
                                        "3,2,4",
                                        String.valueOf(controller.foundSize), 1));
                    }
                    AnalyticsManager.getInstance().
                            report(new AnalyticsEvent("3,2,5", String.valueOf(controller.totalSize)));

                } else {
                    NLog.d(JunkCleanPresenter.TAG, "permission close");
                    AnalyticsManager.getInstance().report(
                            new AnalyticsEvent(
                                    "3,7,4",
                                    String.valueOf(controller.foundSize)));
                    AnalyticsManager.getInstance().
                            report(new AnalyticsEvent("3,7,6", String.valueOf(controller.totalSize)));
                }
                break;
            }
            default:
                break;
        }
    }
}
