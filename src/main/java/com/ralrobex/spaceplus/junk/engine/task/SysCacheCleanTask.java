package com.ralrobex.spaceplus.junk.engine.task;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.task.BaseTask;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.junk.engine.bean.BaseJunkBean;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

/**
 * Empties the internal caches of all apps at once (PackageManager.freeStorageAndNotify, which needs
 * the system's CLEAR_APP_CACHE permission). Events: 1 the outcome (a Boolean), then per item 2 (the
 * cleaned item, only when the caches went) and 4 (the item with its ScanTaskInfo, for the log).
 */
public class SysCacheCleanTask extends BaseTask {
    private static final long WAIT_MS = 10000;

    private final CacheInfoSupplier supplier;
    private final EventListener events;

    public SysCacheCleanTask(CacheInfoSupplier supplier, EventListener events) {
        this.supplier = supplier;
        this.events = events;
    }

    @Override
    public boolean execute(TaskScheduler scheduler) {
        boolean cleaned = freeAllCaches(BaseApplication.getInstance().getPackageManager());
        events.onEvent(1, 0, 0, cleaned);
        JunkItem item;
        while ((item = supplier.nextCacheInfo()) != null) {
            item.setScanTaskInfo(new ScanTaskInfo(getName(), cleaned ? 1 : 0));
            if (cleaned) {
                item.setState(BaseJunkBean.STATE_CLEANED);
                SystemCacheManager.updateCacheSize(item.getPackageName(), 0);
                events.onEvent(2, 0, 0, item);
            }
            events.onEvent(4, 0, 0, item);
        }
        return cleaned;
    }

    private static boolean freeAllCaches(PackageManager pm) {
        final Object lock = new Object();
        final boolean[] result = {false, false};
        try {
            pm.freeStorageAndNotify(null, Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) {
                    synchronized (lock) {
                        result[0] = succeeded;
                        result[1] = true;
                        lock.notifyAll();
                    }
                }
            });
            synchronized (lock) {
                long deadline = SystemClock.uptimeMillis() + WAIT_MS;
                while (!result[1] && SystemClock.uptimeMillis() < deadline) {
                    lock.wait(Math.max(1, deadline - SystemClock.uptimeMillis()));
                }
            }
        } catch (Exception e) {
            NLog.d(JunkTaskLog.TAG, "app caches not freed: %s", e.getMessage());
        } catch (LinkageError e) {
            NLog.d(JunkTaskLog.TAG, "app caches not freed: %s", e.getMessage());
        }
        return result[0];
    }
}
