/*
 * Tracks foreground time and switch counts per package from task-change events. onTaskChanged
 * looks for a record in recordsByPkg, then in AppUsageStore, and otherwise creates one. Staying on
 * the same record adds the time elapsed since lastSwitchTime. Moving to a different record goes
 * through switchRecord, which reports the change to the UsedStatManager and increments the new
 * record's count. After every ten task changes the in-memory records are written back to the
 * store.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.util.UsageRecordTracker;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.HashMap;
import java.util.List;

public class AppUsageTracker {
    private static final String TAG = AppUsageTracker.class
			.getSimpleName();

    /**
     * Record of the foreground package. For ignored packages and this app itself it is a fresh
     * record that is never put in recordsByPkg, so their time does not accumulate.
     */
    private AppUsedInfoRecord currentRecord;
     UsageRecordTracker tracker;

    private HashMap<String, AppUsedInfoRecord> recordsByPkg = new HashMap<>();
    private String lastPkg = null;

    /**
     * Start of the current foreground interval; reset on every task change and by markStart.
     */
    private long lastSwitchTime = 0l;

    private int switchCount = 0;
    AppUsageStore store;
    private UsedStatManager listener;

    public AppUsageTracker(Context context, UsedStatManager listener) {
        tracker = new UsageRecordTracker(context);
        this.listener = listener;
        store = new AppUsageStore();
    }

    public void onResume() {
        markStart();
    }

    public List<AppUsedInfoRecord> getRecords() {
        return store.getRecords();
    }

    public List<AppUsedFreqInfo> getFreqInfos() {
        return store.getFreqInfos();
    }

    public void markStart() {
        lastSwitchTime = System.currentTimeMillis();
    }

    public void onTaskChanged(String packageName, String className, ActivityManager.RunningTaskInfo task) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        long interval = 0l;
        final long currentTime = System.currentTimeMillis();

        if (tracker.isIgnored(packageName)
                || packageName.equals(SpaceApplication.getApp().getPackageName())) {
            //忽略这些包统计
            currentRecord = AppUsedInfoRecord.createForPackage(packageName);
        } else {
            //查询内存记录
            AppUsedInfoRecord info = recordsByPkg.get(packageName);
            // A cached record from an earlier day is dropped so that the store's copy is loaded
            // instead.
            if (info != null && info.isNotToday()) {
                //日期变化 重新加载
                info = null;
            }
            if (info == null) {
                //内存不存在 从存储加载
                info = store.load(packageName);
            }

            if (info != null) {
                //已有记录 写入内存
                recordsByPkg.put(packageName, info);

                // Same package as before, e.g. lastSwitchTime 1,000 ms and currentTime 4,500 ms
                // add 3,500 ms to the current record.
                if (currentRecord != null && currentRecord.equals(info)) {
                    //和上一次的是同一个 ，时间另加
                    interval = currentTime - lastSwitchTime;
                    currentRecord.freqInfo.addUsedTime(interval);

                } else {
                    //切换到别的app
                    switchRecord(info);
                }
            } else {
                //新的 无记录
                info = AppUsedInfoRecord.createForPackage(packageName);
                recordsByPkg.put(packageName, info);
                switchRecord(info);
            }
        }

        // Updated on every path, ignored packages included, so the next interval starts at this
        // event.
        lastSwitchTime = currentTime;
        switchCount++;
        // switchCount counts all task changes, ignored ones too; saveRecords resets it to zero.
        if (switchCount >= 10) {
            saveRecords();
        }
    }

    /**
     * Runs before onTaskChanged overwrites lastSwitchTime, so the new record's start time is the
     * previous event's time, not the current one.
     */
    private void switchRecord(final AppUsedInfoRecord newOne) {
        //上一个app计算统计
        if (currentRecord != null) {
            if (listener != null) {
                listener.dispatchChange(currentRecord.freqInfo.getPackageName(), newOne.freqInfo.getPackageName());
            }
        }

        currentRecord = newOne;

        currentRecord.freqInfo.setStartTime(lastSwitchTime);
        currentRecord.freqInfo.increaseCount();
    }

    public int getTotalUsage() {
        return store.getTotalUsage();
    }

    /**
     * A failed save still resets the counter, so the next attempt waits for ten more changes. The
     * stack trace is printed only in debug builds.
     */
    private void saveRecords() {
        switchCount = 0;
        try {
            store.save(recordsByPkg.values());
        } catch (Exception e) {
            if (BuildInfo.isDebug()) {
                NLog.printStackTrace(e);
            }
        }
    }
}
