/*
 * Translates scan engine events, keyed by the first onEvent argument, into work for the presenter:
 * most codes are forwarded unchanged as messages to the presenter's handler, some carry their
 * extra arguments or data along, and a few act directly. Event 0 feeds paths into the size task's
 * priority queue, and event 16 adds cleaned item sizes to the presenter's totals and throttles the
 * matching UI messages. Event 28 is sent on as handler message 42, and event 1000000001 merges
 * update info into the presenter's junkTask. lastSendTime is the only state kept here.
 */
package com.ralrobex.spaceplus.junk.presenter;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.bean.MediaFile;
import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;
import com.ralrobex.spaceplus.junk.engine.junk.JunkEngineUpdateInfo;
import com.ralrobex.spaceplus.junk.engine.junk.ScanItem;
import com.ralsadex.framework.log.NLog;

class ScanCallback implements ScanItem {
    final JunkCleanPresenter controller;
    /**
     * Time of the last forwarded event-16 message; 0 means the next one goes out at once.
     */
    private long lastSendTime;

    ScanCallback(JunkCleanPresenter controller) {
        this.controller = controller;
        lastSendTime = 0L;
    }

    @Override
    public void onEvent(int timeState, int processStep, int count, Object data) {
        switch (timeState) {
            case 0:
                if (!controller.stopped) { //当前没有停止放入优先处理队列里
                    // Paths posted after the scan stopped are dropped; scanTask must already be
                    // set when these events arrive.
                    controller.scanTask.priorityPaths.add((String) data);
                }
                break;
            case 3:
                controller.handler.sendMessage(controller.handler
                        .obtainMessage(timeState));
                break;
            case 4:
                controller.handler.sendMessage(controller.handler
                        .obtainMessage(timeState));
                break;
            case 5:
                controller.handler.sendMessage(controller.handler
                        .obtainMessage(timeState));
                break;
            case 10:
                // processStep and count ride in arg1 and arg2, which ScanHandler reads as a
                // progress increment and a total.
                controller.handler.sendMessage(controller.handler.obtainMessage(
                        timeState, processStep, count));
                break;
            case 12:
            case 26:
            case 27:
                controller.handler.sendMessage(controller.handler
                        .obtainMessage(timeState));
                break;
            case 13: {
                // Resetting the throttle lets the first event-16 item after this event be
                // forwarded immediately.
                lastSendTime = 0;
                controller.handler.sendMessage(controller.handler.obtainMessage(
                        timeState));
                break;
            }
            case 14: {
                controller.handler.sendEmptyMessage(timeState);
                break;
            }
            case 16: {
                // Size each cleaned item contributes: memory size for processes, stored size for
                // the other matched types, 0 for any unmatched type.
                long elapsedT = 0;
                if (data instanceof JunkItem) {
                    JunkItem item = (JunkItem) data;
                    elapsedT = item.getSize();
                } else if (data instanceof APKModel) {
                    // APK items add no size
                } else if (data instanceof FileBean) {
                    FileBean item = (FileBean) data;
                    elapsedT = item.getSize();
                } else if (data instanceof ProcessModel) {
                    ProcessModel item = (ProcessModel) data;
                    elapsedT = item.getMemorySize();
                } else if (data instanceof PathInfo) {
                    PathInfo item = (PathInfo) data;
                    elapsedT = item.getSize();
                } else if (data instanceof MediaFile) {
                    MediaFile item = (MediaFile) data;
                    elapsedT = item.getSize();
                }

                // Totals grow for every item, including those whose message the throttle drops, so
                // only the UI updates are thinned, not the sums.
                controller.elapsedTime += elapsedT;
                controller.cleanedSize += elapsedT;
                // While paused every item is forwarded without touching lastSendTime.
                if (controller.paused) {
                    controller.handler.sendMessage(controller.handler
                            .obtainMessage(timeState, 0, 0, data));
                    break;
                }

                // throttle UI updates to one every 50 ms
                if (lastSendTime == 0 || (System.currentTimeMillis() - lastSendTime) >= 50) {
                    // Example: items at 1000, 1020 and 1060 ms with lastSendTime 0 send the first,
                    // drop the second (20 ms gap) and send the third (60 ms gap).
                    lastSendTime = System.currentTimeMillis();
                    controller.handler.sendMessage(controller.handler
                            .obtainMessage(timeState, 0, 0, data));
                }
            }
            break;
            case 21:
                controller.handler.sendMessage(controller.handler
                        .obtainMessage(timeState));
                break;
            case 25:
                controller.handler.sendMessage(controller.handler
                        .obtainMessage(timeState));
                break;
            case 28:{
                NLog.i(JunkCleanPresenter.TAG,"<----> send handle finish scan");
                // Scan completion goes out under a different code, 42, which ScanHandler handles
                // as scan end.
                controller.handler.sendEmptyMessage(42);
                break;
            }
            case 29: {
                controller.handler.sendEmptyMessage(timeState);
                break;
            }
            case 31: {
                controller.handler.sendMessage(controller.handler.obtainMessage(
                        timeState, 0, 0, data));
                break;
            }
            case 35: {
                // data goes in obj; ScanHandler adds it to totalSize as a Long.
                controller.handler.sendMessage(controller.handler.obtainMessage(
                        timeState, data));
                break;
            }
            case 68: {
                NLog.e(JunkCleanPresenter.TAG, "rubbish clean finish");
                break;
            }
            case 81: {
                // Forwarded only once cleaning has finished or is paused; otherwise the event is
                // ignored.
                if (controller.finished || controller.paused) {
                    controller.handler.sendMessage(controller.handler
                            .obtainMessage(timeState, 0, 0, data));
                }
                break;
            }
            case 100: {
                controller.handler.sendMessage(controller.handler.obtainMessage(
                        timeState));
                break;
            }
            case 1000000001:
                // The update info returns the junkTask to keep, replacing the presenter's current
                // one; a null payload leaves it unchanged.
                if (data != null) {
                    controller.junkTask = ((JunkEngineUpdateInfo)data).updateFrom(controller.junkTask);
                }
                break;
            default:
                break;

        }
    }
}
