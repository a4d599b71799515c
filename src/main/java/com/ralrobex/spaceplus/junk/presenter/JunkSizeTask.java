/*
 * Drives an animated size readout for the junk scan: a background loop eases a shown byte count
 * toward the presenter's totalSize, about every 50 ms, and publishes it with a name. The name
 * comes from paths queued by ScanCallback or, failing that, from a rotating list of installed
 * packages. Published values reach the presenter on the main thread through notifySize and a
 * handler message 0, which ScanHandler turns into a group update. The loop and updates stop once
 * the presenter is gone, the presenter reports stopped, or the task is cancelled.
 */
package com.ralrobex.spaceplus.junk.presenter;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

class JunkSizeTask extends AsyncTask {
    /**
     * Held weakly so the running task does not keep the presenter alive; a cleared reference ends
     * the loop and silences updates.
     */
    WeakReference<JunkCleanPresenter> controllerRef;

    private boolean cancelled = false;

    /**
     * Filled once with installed package names in the constructor, then rotated by the loop rather
     * than drained.
     */
    LinkedBlockingQueue<String> pendingPackages = new LinkedBlockingQueue<String>();
    /**
     * Paths queued by ScanCallback during the scan; these win over the rotating package names and
     * are consumed once each.
     */
    ConcurrentLinkedQueue<String> priorityPaths = new ConcurrentLinkedQueue<String>();

    JunkSizeTask(JunkCleanPresenter controller) {
        controllerRef = new WeakReference<JunkCleanPresenter>(controller);

        List<PackageInfo> pkgList = PackageQuery.getInstance().getInstalledPackages();
        if (pkgList != null) {
            for (int i = 0, len = pkgList.size(); i < len; i++) {
                String packageName = pkgList.get(i).packageName;
                pendingPackages.add(packageName);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runSizeLoop(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Set so the loop and onProgressUpdate ignore further work; the priority queue is emptied
        // so stale paths are not shown later.
        cancelled = true;
        cancel(true);
        priorityPaths.clear();
        NLog.d(JunkCleanPresenter.TAG, "JunkSizeControlTask onCancel");
    }

    /**
     * Moves the shown size step by step towards the controller's total size and
     * publishes it together with the next package name.
     */
    protected Boolean runSizeLoop(Object... params) {
        long consumerSize = 0;

        while (!cancelled) {
            JunkCleanPresenter controller = null;
            if (controllerRef != null) {
                controller = controllerRef.get();
            }
            if (controller == null || controller.stopped) {
                break;
            }

            // The step is a share of the remaining gap, so the readout slows as it nears the
            // total: with totalSize 2 GiB and consumerSize 0, left is 2147483648 and the 2% step
            // adds 42949672 once the compound assignment truncates it to long. A negative gap
            // falls to the 25% branch and moves the readout down.
            long left = controller.totalSize - consumerSize;
            if (left > 1073741824) {
                //process 0.02 if bigger than 1g
                consumerSize += left * 0.02;
            } else if (left > 1048576) {
                consumerSize += left * 0.1;
            } else {
                consumerSize += left * 0.25;
            }

            NLog.d(JunkCleanPresenter.TAG, "consumerSize:%d", consumerSize);

            String packgeName = "";
            if (priorityPaths != null && !priorityPaths.isEmpty()) {
                packgeName = priorityPaths.poll();
            } else {
                // rotate the pending queue so the names keep cycling
                packgeName = pendingPackages.poll();
                if (packgeName != null) {
                    pendingPackages.add(packgeName);
                }
            }

            // With no installed packages and no priority paths both queues are empty, so an empty
            // name is sent instead of null.
            if (packgeName == null) {
                packgeName = "";
            }

            publishProgress(consumerSize, packgeName);

            try {
                Thread.sleep(50);
            } catch (Exception e) {
                NLog.d(JunkCleanPresenter.TAG, "cancel task");
                // Clears the interrupt flag before leaving the loop, which happens when
                // cancel(true) interrupts the sleep.
                Thread.interrupted();
                break;
            }
        }
        return true;
    }


    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (cancelled) {
            return;
        }

        JunkCleanPresenter controller = null;
        if (controllerRef != null) {
            controller = controllerRef.get();
        }

        if (controller == null || controller.stopped) {
            return;
        }

        if (BuildInfo.isDebug()) {
            NLog.d(JunkCleanPresenter.TAG, "onProgressUpdate:%d", (Long) values[0]);
        }
        // values[0] is the Long eased size and values[1] the String name, in the order runSizeLoop
        // publishes them.
        controller.notifySize((Long) values[0], false);

        controller.handler.sendMessage(controller.handler.obtainMessage(0, 0, 0, (String) values[1]));
    }
}
