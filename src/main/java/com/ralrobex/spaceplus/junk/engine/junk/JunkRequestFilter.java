package com.ralrobex.spaceplus.junk.engine.junk;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.task.ReusableScanTask;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The types a scan is asked for, and the tasks of earlier scans that may stand in for a new scan
 * of a type while their results are recent enough.
 */
class JunkRequestFilter {
    private final JunkDataManager junkData;
    private final Set<EM_JUNK_DATA_TYPE> types = EnumSet.noneOf(EM_JUNK_DATA_TYPE.class);
    private final Map<EM_JUNK_DATA_TYPE, StatsEvent> lastTasks = new EnumMap<EM_JUNK_DATA_TYPE, StatsEvent>(EM_JUNK_DATA_TYPE.class);
    private final Map<StatsEvent, String> taskTargets = new java.util.HashMap<StatsEvent, String>();
    private String targetPackage;
    private int progressMask;

    JunkRequestFilter(JunkDataManager junkData) {
        this.junkData = junkData;
    }

    synchronized void setRequests(List<JunkRequest> requests, String targetPackage) {
        types.clear();
        for (JunkRequest request : requests) {
            types.add(request.getType());
        }
        this.targetPackage = targetPackage;
    }

    /**
     * Starts a new round of task selection; the requested types stay.
     */
    synchronized void clear() {
        progressMask = 0;
    }

    synchronized boolean hasType(EM_JUNK_DATA_TYPE type) {
        return types.contains(type);
    }

    String getTargetPackage() {
        return targetPackage;
    }

    /**
     * The task of an earlier scan of type that finished at most maxAge ms ago and may stand in
     * for a new one; null when there is none. A task already taken for a sibling type may only be
     * matched by itself.
     */
    synchronized StatsEvent takeTask(EM_JUNK_DATA_TYPE type, long maxAge, StatsEvent taken) {
        return takeTask(type, maxAge, taken, null);
    }

    synchronized StatsEvent takeTask(EM_JUNK_DATA_TYPE type, long maxAge, StatsEvent taken, PackageInfo target) {
        StatsEvent task = lastTasks.get(type);
        if (!(task instanceof ReusableScanTask)) {
            return null;
        }
        long finishedAt = ((ReusableScanTask) task).getFinishedAt();
        if (finishedAt == 0 || SystemClock.uptimeMillis() - finishedAt > maxAge) {
            return null;
        }
        if (taken != null && taken != task) {
            return null;
        }
        String wanted = target == null ? null : target.packageName;
        if (!TextUtils.equals(wanted, taskTargets.get(task))) {
            return null;
        }
        return task;
    }

    /**
     * Keeps the task as the latest of each type it produces.
     */
    synchronized void storeTask(StatsEvent task, EM_JUNK_DATA_TYPE[] producedTypes) {
        for (EM_JUNK_DATA_TYPE type : producedTypes) {
            lastTasks.put(type, task);
        }
        taskTargets.put(task, targetPackage);
        taskTargets.keySet().retainAll(lastTasks.values());
    }

    /**
     * Forgets every earlier task, after a clean changed the storage.
     */
    synchronized void invalidate() {
        lastTasks.clear();
        taskTargets.clear();
    }

    /**
     * The scan waits for the finish of the kind of this bit (see JunkDataManager).
     */
    synchronized void markProgress(int bit) {
        progressMask |= bit;
        junkData.expectFinish(bit);
    }
}
