/*
 * Runs on the engine's looper and applies scan and clean results to engine state. Scan callbacks
 * post found items, status text and per-category finish messages. Each finish case calls the
 * matching junkData.onXFinished and, once junkData reports every category finished and the engine
 * is not suspended, calls dispatchFinish. Clean tasks post per-item process, progress and log
 * messages, and message 13 closes a clean by resetting cleanTask, refreshing data if asked and
 * returning the engine to IDLE. Posts made while the engine is stopped are dropped before they
 * reach the queue.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralrobex.spaceplus.junk.engine.EngineUtils;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkNode;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.task.JunkMessage;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.ScanTaskInfo;
import com.ralrobex.spaceplus.junk.engine.task.UpdateChildrenData;
import com.ralrobex.spaceplus.junk.report.CleanReport;
import com.ralrobex.spaceplus.util.ScanNotifier;
import com.ralrobex.spaceplus.util.scan.ScanStateTracker;
import com.ralsadex.framework.log.NLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Dispatches the engine's scan and clean messages on the engine's looper.
 */
class EngineMessageHandler extends Handler {

    /**
     * Owning engine; its fields such as junkData, cancelled, suspended and the log lists are read
     * and written here on the handler's looper thread.
     */
    final JunkEngineImpl engine;

    EngineMessageHandler(JunkEngineImpl engine, Looper looper) {

        super(looper);
        this.engine = engine;

    }

    /**
     * Handler's sendMessage, sendMessageDelayed and sendEmptyMessage all end in sendMessageAtTime,
     * so this one check covers those posts; while stopped it returns false and the message is
     * never queued. Reading stopped and enqueueing under engine.lock keeps the two together with
     * respect to other code that holds that lock.
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        boolean result;
        //如果当前Engine stop 则不提交实体messages至message-queue
        synchronized (engine.lock) {
            if (engine.stopped)
                result = false;
            else
                result = super.sendMessageAtTime(msg, uptimeMillis);
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        NLog.i(JunkEngineImpl.TAG, "sys cache msg.what::: %d", message.what);
        switch (message.what) {
            case 4: {
                // System cache finished: the progress started by message 122 is stopped before the
                // category is marked done.
                engine.sysCacheScanProgress.finish();

                NLog.i(JunkEngineImpl.TAG, " onFinishSysCacheScan");

                engine.junkData.onSysCacheScanFinished();

                // This check is repeated in every category-finish case, so whichever category
                // finishes last triggers dispatchFinish; a suspended engine does not dispatch even
                // when all categories are done.
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }

            }
            break;
            case 5: {
                engine.junkData.onSdCacheScanFinished();

                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 6: {
                engine.junkData.onAppLeftoverScanFinished();

                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }

            }
            break;
            case 7: {
                // Item messages are dropped after a cancel while the finish cases are not, so
                // categories still complete and the overall finish check still runs.
                if (!engine.cancelled) {
                    JunkItem item = (JunkItem) message.obj;
                    NLog.i(JunkEngineImpl.TAG, " cache item onFoundItem %s, size %s", item.getTitle(), item.getSize());
                    engine.junkData.addJunkItem(item);
                }

            }
            break;
            case 8: {
                if (!engine.cancelled) {
                    // arg1 selects the junkData slot the FileBean goes into; the thumbnail and APK
                    // callbacks pass their own arg1 through unchanged.
                    engine.junkData.addFileItem(message.arg1, (FileBean) message.obj);
                }
            }
            break;
            case 9: {
                if (!engine.cancelled) {
                    engine.junkData.updateChildren(message.arg1, (UpdateChildrenData) message.obj);
                }
            }
            break;
            case 12: {
                engine.junkData.onImageScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 13: {
                // pending clean work is over: reset the clean state and go idle
                engine.cleanTask = null;
                // needRefresh is cleared after refreshing, so a later clean refreshes again only
                // if it is set anew.
                if (engine.needRefresh) {
                    engine.junkData.refresh();
                    engine.needRefresh = false;
                }
                if (engine.statusCallback != null) {
                    engine.statusCallback.onStatusChanged();
                }

                EngineUtils.onCleanFinished(engine.getContext());
                // The status goes back to IDLE before message 90 is posted and before notifyIdle,
                // so code they reach sees the engine as idle.
                engine.engineStatus = JunkEngine.EM_ENGINE_STATUS.IDLE;
                engine.messageHandler.sendMessage(engine.messageHandler.obtainMessage(90, 0, 0));
                new CleanFinishAction().execute();

                engine.notifyIdle();
            }
            break;
            case 16:
                // A null obj, a missing junkData or any object that is not a BaseJunkBean is
                // ignored; accepted beans are added with 0 as the second argument.
                if (message.obj != null && engine.junkData != null && message.obj instanceof BaseJunkBean) {
                    engine.junkData.addBean((BaseJunkBean) message.obj, 0);
                }
                break;
            case 19: {
                engine.junkData.onDownloadScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 21: {
                NLog.i(JunkEngineImpl.TAG, " onFinishSysFixedCacheScan");
                engine.junkData.onSysFixedCacheScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 24: {
                if (!engine.cancelled) {
                    engine.addApkItem((APKModel) message.obj);
                }
            }
            break;
            case 25: {
                engine.junkData.onApkScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 28: {
                // Final scan step: notifies the status callback, lets the engine finish the scan,
                // then updates the shared tracker and notifier, and only then sets the engine
                // IDLE.
                NLog.e(JunkEngineImpl.TAG, "<--->扫描完成--->JunkEngineMsg.MSG_HANDLER_FINISH_SCAN");
                if (engine.statusCallback != null) {
                    engine.statusCallback.onStatusChanged();
                }
                engine.finishScan();
                ScanStateTracker.getInstance().finish();
                ScanNotifier.notifyScanFinished();
                engine.engineStatus = JunkEngine.EM_ENGINE_STATUS.IDLE;
            }
            break;
            case 32: {
                engine.junkData.onThumbnailScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 57:
                // Same guards as case 16, but the bean is added as a filter item.
                if (message.obj != null && engine.junkData != null && message.obj instanceof BaseJunkBean) {
                    engine.junkData.addFilterItem((BaseJunkBean) message.obj);
                }
                break;
            case 58: {
                if (!engine.cancelled) {
                    engine.junkData.addPathInfo((PathInfo) message.obj);
                }
            }
            break;
            case 59: {
                NLog.i(JunkEngineImpl.TAG, " onFinishRootCacheScan");
                engine.junkData.onRootCacheScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 62: {
                // obj is cast to Boolean and stored in cleanResult before handleCleanMessage runs,
                // so that call sees this result.
                engine.cleanResult = (Boolean) message.obj;
                engine.handleCleanMessage(message.what);
            }
            break;
            case 63:
                engine.processItem((JunkItem) message.obj);
                break;
            case 64:
                engine.handleCleanMessage(message.what);
                break;
            case 65: {

                // The same obj is read both as a JunkMessage, for its paths, and as a JunkTask
                // whose data is the JunkNode being cleaned; nodes without a bean or marked ignored
                // are not processed, and the paths are only logged.
                JunkMessage jmsg = (JunkMessage) message.obj;
                JunkNode node = (JunkNode) ((JunkTask) message.obj).data;
                BaseJunkBean info = node.getBean();
                JunkItem item = (JunkItem) info;

                if (info != null && !node.isIgnored()) {
                    engine.processItem(item);
                }

                String path = "";
                if (jmsg != null && jmsg.paths != null && jmsg.paths.size() > 0) {
                    path = jmsg.paths.toString();
                }
                NLog.i(JunkEngineImpl.TAG, "sd--clean--item--path:" + path);

            }
            break;
            // Cases 66, 70, 74 and 78 hand the raw message object to engine.processObject without
            // casting.
            case 66:
                engine.processObject(message.obj);
                break;
            case 67: {
                // Builds a per-item clean log through EngineUtils.buildCleanLog; non-empty lines
                // are kept in itemLogs until message 82 clears them, and the result is recorded in
                // CleanReport by name and package.
                JunkMessage jmsg = (JunkMessage) message.obj;
                BaseJunkBean info = ((JunkNode) ((JunkTask) message.obj).data).getBean();
                JunkItem item = (JunkItem) info;
                if (info != null) {
                    String str_state = EngineUtils.buildCleanLog(engine.getContext(), jmsg, item);
                    if (!TextUtils.isEmpty(str_state)) {
                        NLog.i(JunkEngineImpl.TAG, str_state);
                        engine.itemLogs.add(str_state);
                    }
                    NLog.i(JunkEngineImpl.TAG, "clean info name:" + item.getName() + ", pkg:" + item.getPackageName());
                    CleanReport.record(item.getName(), item.getPackageName(), jmsg.result);
                }
            }
            break;
            case 68:
                engine.handleCleanMessage(message.what);
                break;
            case 69: {
                // File counterpart of case 65: the node's bean is treated as a FileBean and
                // processed unless the node is ignored.
                NLog.d(JunkEngineImpl.TAG, "msg rub clean item");
                JunkMessage jmsg = (JunkMessage) message.obj;
                JunkNode node = (JunkNode) ((JunkTask) message.obj).data;

                BaseJunkBean info = node.getBean();
                FileBean item = (FileBean) info;

                if (info != null && !node.isIgnored()) {
                    engine.processItem(item);
                }
            }
            break;
            case 70:
                engine.processObject(message.obj);
                break;
            case 71: {
                // A non-null bean becomes the FileBean for the log line, and non-empty lines go to
                // fileLogs.
                JunkMessage message2 = (JunkMessage) message.obj;
                JunkNode node = (JunkNode) ((JunkTask) message.obj).data;

                BaseJunkBean bean = node.getBean();
                FileBean fileDetail = null;
                if (bean != null) {
                    fileDetail = (FileBean) bean;
                }
                if (fileDetail != null) {
                    String str_state = EngineUtils.buildCleanLog(engine.getContext(), message2, fileDetail);
                    if (!TextUtils.isEmpty(str_state)) {
                        engine.fileLogs.add(str_state);
                        NLog.i(JunkEngineImpl.TAG, str_state);
                    }
                }

            }
            break;
            case 72:
                engine.handleCleanMessage(message.what);
                break;
            case 73: {
                // For APK cleaning the task data is the APKModel itself rather than a JunkNode, so
                // it is processed directly when present.
                APKModel model = (APKModel) ((JunkTask) message.obj).data;
                if (model != null) {
                    engine.processItem(model);
                }

            }
            break;
            case 74:
                engine.processObject(message.obj);
                break;
            case 75: {
                // Here the JunkMessage's own data holds the APKModel; the log is built from the
                // message alone and kept in apkLogs.
                JunkMessage message2 = (JunkMessage) message.obj;
                APKModel model = (APKModel) message2.data;
                if (model != null) {
                    String str_state = EngineUtils.buildCleanLog(engine.getContext(), message2);
                    if (!TextUtils.isEmpty(str_state)) {
                        NLog.d(JunkEngineImpl.TAG, str_state.toString());
                        engine.apkLogs.add(str_state);
                    }
                }
            }
            break;
            case 77: {
                MediaFile item = (MediaFile) ((JunkTask) message.obj).data;
                if (item != null) {
                    engine.processItem(item);
                }
            }
            break;
            case 78:
                engine.processObject(message.obj);
                break;
            case 79: {
                // Only logs uptime, size and path of the cleaned media file; no engine state
                // changes.
                MediaFile item = (MediaFile) ((JunkTask) message.obj).data;
                if (item != null) {
                    StringBuilder str_state = new StringBuilder();
                    str_state.append(SystemClock.uptimeMillis()).append(" : ");
                    str_state.append(item.getSize()).append(":").append(item.getPath()).append(":");
                    NLog.d(JunkEngineImpl.TAG, "media--clean--info: " + str_state.toString());
                }
            }
            break;
            case 80: {
                // Logs a scan task's name and state with the current uptime; items without
                // ScanTaskInfo are skipped.
                JunkItem item = (JunkItem) message.obj;
                if (item != null) {
                    ScanTaskInfo task = item.getScanTaskInfo();
                    if (task != null) {
                        StringBuilder str_state = new StringBuilder();
                        str_state.append(SystemClock.uptimeMillis()).append(" : ");
                        str_state.append(task.name).append(":").append(task.state);
                        NLog.d(JunkEngineImpl.TAG, str_state.toString());
                    }
                }

            }
            break;
            case 82:
                // Clears lastLog and the three log lists that cases 67, 71 and 75 fill.
                engine.lastLog = "";
                engine.itemLogs.clear();
                engine.fileLogs.clear();
                engine.apkLogs.clear();
                break;
            case 93:
                engine.handleCleanMessage(message.what);
                break;
            case 94: {
                // The node's bean is passed to processItem as a JunkItem; no ignored-node check is
                // made here.
                JunkMessage jmsg = (JunkMessage) message.obj;
                JunkItem item = (JunkItem) ((JunkNode) ((JunkTask) message.obj).data).getBean();
                engine.processItem(item);
            }
            break;
            case 96:
                engine.handleCleanMessage(message.what);
                break;
            case 97: {
                // Same pattern as case 94, with the node's bean taken as a PathInfo.
                PathInfo item = (PathInfo) ((JunkNode) ((JunkTask) message.obj).data).getBean();
                engine.processItem(item);
            }
            break;
            case 100: {
                engine.junkData.onTempFolderScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 101: {
                engine.junkData.onLogFileScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            // Three media-found messages share this path; 123 is the one the system cache callback
            // posts.
            case 102:
            case 107:
            case 123: {
                if (!engine.cancelled) {
                    MediaFile item = (MediaFile) message.obj;
                    engine.junkData.addMediaFile(item);
                }
            }
            break;
            case 105: {
                engine.junkData.onBigFileScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 106: {
                engine.junkData.onEmptyFolderScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 113:
                // arg1 picks the junkData slot, as in case 8; 113 removes the bean and 114 adds
                // it.
                engine.junkData.removeItem(message.arg1, (BaseJunkBean) message.obj);
                break;
            case 114:
                engine.junkData.addItem(message.arg1, (BaseJunkBean) message.obj);
                break;
            case 119: {
                engine.junkData.onMediaScanFinished();
                if (engine.junkData.isAllScanFinished() && !engine.suspended) {
                    engine.dispatchFinish();
                }
            }
            break;
            case 120: {
                NLog.i(JunkEngineImpl.TAG, "MSG_HANDLER_SYS_CACHE_SCAN_STATUS");
                // obj is cast to String and passed as the system cache status text.
                engine.junkData.updateStatus(JunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE, (String) message.obj);
            }
            break;
            case 121: {
                NLog.i(JunkEngineImpl.TAG, "MSG_HANDLER_SYS_CACHE_SCAN_PROGRESS_STEP");
                engine.sysCacheScanProgress.step();
            }
            break;
            case 122: {
                // System cache progress starts with the engine's scanDelay and 1100, and arg1
                // becomes its total; message 121 steps it and message 4 finishes it.
                NLog.i(JunkEngineImpl.TAG, "MSG_HANDLER_SYS_CACHE_SCAN_PROGRESS_START %d,%d", message.arg1, engine.scanDelay);
                engine.sysCacheScanProgress.start(engine.scanDelay, 1100, true);
                engine.sysCacheScanProgress.setTotal(message.arg1);
            }
            break;
            case 124:
                // A batch of media files: a null obj or anything that is not an ArrayList is
                // ignored, and each element is processed in list order.
                if (message.obj != null && message.obj instanceof ArrayList) {
                    ArrayList<MediaFile> files = (ArrayList<MediaFile>) message.obj;
                    for (MediaFile file : files) {
                        engine.processItem(file);
                    }
                }
                break;
            default:
                break;
        }
    }
}
