/*
 * Collects packages to clean and hands them to a CleanThread. enqueue records each package under a
 * shared lock, starts the thread if none is running and notifies it. The thread then uses
 * isInCooldown and removeRestartedTargets to decide how long to keep going and which targets to
 * restart or drop. Each enqueue resets the one-minute window and the thread's wait counter.
 */
package com.ralrobex.spaceplus.boost.onekey;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageStore;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class ProcessCleaner {
    private static ProcessCleaner instance = new ProcessCleaner();
    /**
     * Cleared by CleanThread under the lock when it exits, which is what lets scheduleClean start
     * a new one.
     */
    static CleanThread cleanThread = null;

    List<CleanTarget> targets = new ArrayList<CleanTarget>();

    /**
     * Shared with CleanThread, which waits on it; enqueue and every thread pass hold it while
     * touching targets and the counters.
     */
    private Object lock = new Object();
    Boolean cleanRequested = false;
    private long lastScanTime = 0;
    int cleanCount = 0;
    List<Integer> removeIndexes = new ArrayList<Integer>();
    private boolean enabled = true;

    public static ProcessCleaner getInstance(){
        return instance;
    }

    public void enqueue(ProcessModel model){
        if(enabled){
            synchronized (lock) {
                scheduleClean(model);
            }
        }
    }

    /**
     * Disabled means never in cooldown. With the one-minute window, an enqueue 50 s ago gives
     * 50,000 < 60,000 and the thread keeps looping.
     */
    public Boolean isInCooldown() {
        if (!enabled) {
            return false;
        }
        return System.currentTimeMillis() - lastScanTime < getCooldownMinutes() * 1000 * 60;
    }

    public static void initShortcuts(Context context) {
    }

    /**
     * Must run with the lock held, since notify below requires the monitor. Each call restarts the
     * one-minute window and the wait sequence and wakes a waiting thread early.
     */
    private void scheduleClean(ProcessModel model){
        cleanRequested = true;
        resetScanTimer();

        if (cleanThread == null){
            cleanThread = new CleanThread(this,lock);
            cleanThread.setName("process-clean");
            cleanThread.start();

            if(instance.targets.size()==0){
                initShortcuts(SpaceApplication.getContext().getApplicationContext());
            }
        }
        recordTarget(model.getPackageName(),model.needsRestart());
        lock.notify();
    }

    /**
     * A package already listed only gets its time refreshed; its original restart flag is kept.
     */
    private void recordTarget(String origTarget,boolean needsRestart){
        Boolean added = false;
        for (CleanTarget target : targets){
            if(target.packageName.equals(origTarget)){
                added = true;
                target.lastTime = lastScanTime;
                break;
            }
        }
        if (!added){
            targets.add(new CleanTarget(origTarget,lastScanTime,needsRestart));
        }
    }

    private long getCooldownMinutes() {
        return 1;
    }

    private void resetScanTimer() {
        lastScanTime = System.currentTimeMillis();
        cleanCount = 0;
    }

    /**
     * Skipped entirely while an enqueue is pending. A target whose recorded time is newer than its
     * last use is restarted if flagged and kept; any other is removed.
     */
    final void removeRestartedTargets(){
        String item = null;
        for (int i = 0; !cleanRequested && i < targets.size(); i++){
            if(targets.size() > i){
                item = targets.get(i).packageName;
            }
            long last = new AppUsageStore().getLastUsed(item);
            if (targets.get(i).lastTime > last){
                if (targets.get(i).needsRestart){
                    restartPackage2(item);
                }
            }else{
                removeIndexes.add(i);
            }
        }

        // Indexes are removed from last to first so earlier removals don't shift later ones; rm is
        // an int, so List.remove removes by position.
        for (int i = removeIndexes.size() - 1; i>=0 ;i--){
            int rm = removeIndexes.get(i);
            targets.remove(rm);
        }

        removeIndexes.clear();
    }

    /**
     * Any exception from the system call is logged and ignored.
     */
    private void restartPackage2(String packageName){
        try {
            ActivityManager am = (ActivityManager) SpaceApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(packageName);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }




}
