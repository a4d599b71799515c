package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.List;

/**
 * The internal cache of every installed app, as PackageManager / StorageStatsManager count it.
 * Events: 2 start (arg1 = number of packages), 1 package being read, 4 a cache item, 3 one
 * package done, 0 end.
 */
public class SysCacheScanTask extends ReusableScanTask {
    public static final int EVENT_END = 0;
    public static final int EVENT_STATUS = 1;
    public static final int EVENT_START = 2;
    public static final int EVENT_STEP = 3;
    public static final int EVENT_ITEM = 4;

    /** caches below this are what an app keeps anyway */
    private static final long MIN_CACHE_SIZE = 12 * 1024L;

    private boolean skipSystem;

    public void setSkipSystem(boolean skipSystem) {
        this.skipSystem = skipSystem;
    }

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        return new EM_JUNK_DATA_TYPE[]{EM_JUNK_DATA_TYPE.SYSCACHE};
    }

    @Override
    protected boolean scan(TaskScheduler scheduler) {
        try {
            Context context = BaseApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = PackageQuery.getInstance().getInstalledPackages();
            send(EVENT_START, packages.size(), 0, null);
            for (PackageInfo info : packages) {
                if (stopped(scheduler)) {
                    return false;
                }
                ApplicationInfo app = info.applicationInfo;
                boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (!(skipSystem && system)) {
                    send(EVENT_STATUS, 0, 0, info.packageName);
                    long size = SystemCacheManager.measureCacheSize(context, info.packageName);
                    SystemCacheManager.updateCacheSize(info.packageName, size);
                    if (size >= MIN_CACHE_SIZE) {
                        JunkItem item = new JunkItem(EM_JUNK_DATA_TYPE.SYSCACHE, JunkItem.TYPE_SYSTEM);
                        item.setPackageName(info.packageName);
                        String label = app == null ? info.packageName : String.valueOf(pm.getApplicationLabel(app));
                        item.setName(label);
                        item.setTitle(label);
                        item.setSize(size);
                        item.setChecked(true);
                        send(EVENT_ITEM, 0, 0, item);
                    }
                }
                send(EVENT_STEP, 0, 0, null);
            }
            return true;
        } finally {
            sendEnd();
        }
    }

    @Override
    protected void sendEnd() {
        send(EVENT_END, 0, 0, null);
    }
}
