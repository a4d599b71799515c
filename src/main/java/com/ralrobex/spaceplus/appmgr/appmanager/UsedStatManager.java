package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single instance that polls the foreground component on its own thread every interval ms while
 * the screen is on, and feeds each result to AppUsageTracker.
 */
public class UsedStatManager implements Runnable {

    final String tag = UsedStatManager.class.getSimpleName();
    private ActivityManager activityManager;
    /**
     * Volatile because stop() writes it from another thread while the polling loop reads it.
     */
    private volatile boolean running = false;
    private Thread thread;
    private long interval = 2000;
    /**
     * Written by ScreenReceiver and read by the polling thread, so it must stay volatile.
     */
    volatile boolean screenOff = false;
    /**
     * Shared monitor: the polling thread waits on it while the screen is off, and ScreenReceiver
     * notifies it on SCREEN_ON.
     */
    Object lock = new Object();

    private Context context;
    AppUsageTracker usedInfoStore;
    private boolean hasUsageAccess = false;

    private long lastCheckTime = 0l;
    private String lastPackage = null;
    private String lastClassName = null;


    private List<UsedStatListener> listeners = new ArrayList<>();

    public void dispatchChange(String packageName , String className) {
        for(UsedStatListener  l : listeners)
        {
            l.onUsageChanged(packageName,className);
        }
    }

    /**
     * The passed context is replaced by the application context, so this long-lived instance never
     * holds a shorter-lived context.
     */
    public static synchronized UsedStatManager getInstance(Context context) {
        context = SpaceApplication.getAppContext();
        if (instance == null) {
            instance = new UsedStatManager(context);
        }
        return instance;
    }

    private static UsedStatManager instance;

    private UsedStatManager(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        usedInfoStore = new AppUsageTracker(context, this);
        usedInfoStore.onResume();
    }




    // Polls the foreground activity every interval while the screen is on.
    @Override
    public void run() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }catch (Exception err)
        {

        }
        // Starts the first query window one interval back: with interval 2000 the first poll
        // covers [now - 2000, now].
        lastCheckTime = System.currentTimeMillis() - interval;
        while (running) {
            // Blocks while the screen is off until SCREEN_ON notifies the lock. An interrupt from
            // stop() also wakes it.
            if (screenOff) {
                try {
                    synchronized (lock) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Rechecked after waking: if the screen is still off, the loop goes round again; if
            // running is now false, the loop ends.
            if(screenOff) {
                continue;
            }
            ActivityManager.RunningTaskInfo info = null;
            List<ActivityManager.RunningTaskInfo> rpiList = null;
            String packageName = null;
            String className = null;
            try {
                // Before Lollipop the top running task gives the foreground activity. From
                // Lollipop on, usage stats are queried, and only when usage access is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    rpiList = activityManager.getRunningTasks(1);
                    if (rpiList != null && rpiList.size() > 0) {
                        info = rpiList.get(0);
                        if (info != null) {
                            ComponentName topActivity = info.topActivity;
                            if (topActivity != null) {
                                packageName = topActivity.getPackageName();
                                className = topActivity.getClassName();
                            }
                        }
                    }
                }
                else
                {
                    // Checked on every poll, because the user can grant or revoke usage access at
                    // any time.
                    hasUsageAccess = UsageStatsHelper.hasUsageAccess();
                   if(hasUsageAccess) {
                       long now = System.currentTimeMillis();
                       ComponentName componentName = UsageStatsHelper.queryForegroundComponent(lastCheckTime,now);
                       if(componentName != null) {
                           packageName = componentName.getPackageName();
                           className = componentName.getClassName();
                       }
                       else
                       {
                           // When the query returns no component, the previous package and class
                           // are reported again.
                           packageName = lastPackage;
                           className =lastClassName;
                       }
                       // The next window starts where this one ended, so consecutive windows
                       // neither overlap nor leave gaps.
                       lastCheckTime = now;

                   }


                }
            }catch (Exception err)
            {

            }catch (Error err)
            {

            }
            // Called on every poll, even with null names (no usage access or a failed query). info
            // is non-null only on the pre-Lollipop path.
            usedInfoStore.onTaskChanged(packageName,className,info);
            lastPackage = packageName;
            lastClassName = className;
            try {
                if (rpiList != null) {
                    rpiList.clear();
                }
            }catch (Exception  err)
            {

            }catch (Error err)
            {

            }
            try {
                // stop() interrupts this sleep; the exception is swallowed, and the loop then sees
                // running is false.
                Thread.sleep(interval);
            }catch (Exception  err)
            {

            }


        }
    }

    private boolean registered = false;
    private AtomicBoolean started = new AtomicBoolean(false);

    public synchronized void start() {
        // Only the first call after construction or stop() does anything. If receiver registration
        // throws, no thread starts, yet started stays true until stop().
        if(started.compareAndSet(false,true)) {

            running = true;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            try {
                context.registerReceiver(screenReceiver, intentFilter);
                thread = new Thread(this);
                thread.setName("usedstat-mnt");
                thread.start();
                registered = true;
            } catch (Exception e) {
                registered = false;
            }
        }
    }

    public synchronized void stop() {
        // Clears running and interrupts the thread so a pending wait or sleep ends promptly. The
        // receiver is unregistered only if it was registered.
        if(started.compareAndSet(true,false)) {
            running = false;
            if (thread != null) {
                thread.interrupt();
            }
            if (registered) {
                try {
                    context.unregisterReceiver(screenReceiver);
                } catch (Exception e) {

                } finally {
                    registered = false;
                }
            }
        }


    }

    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    final void reportUsage() {
        CommonInfo.execute(new ReportTask(this));
    }

    public int getUsedCount() {
        return usedInfoStore.getTotalUsage();
    }

    public List<AppUsedInfoRecord> getUsedInfoRecords()
    {
        return usedInfoStore.getRecords();
    }
    public List<AppUsedFreqInfo> getUsedFreqInfos()
    {
        return usedInfoStore.getFreqInfos();
    }

}
