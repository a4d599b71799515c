package com.ralrobex.spaceplus.base.utils.system;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The system cache size of each app (its cache directories as the system counts them). Sizes are
 * measured through the storage statistics service (the hidden package-size query on older
 * systems) and kept for a while, so the junk screens show the same figure as the list. Right
 * after a clean the cleaned sizes (0) are kept instead of measuring again.
 */
public class SystemCacheManager {
    private static final String TAG = SystemCacheManager.class.getSimpleName();

    /** How long a measured size stays valid. */
    static final long SIZE_VALID_MS = 5 * 60 * 1000L;

    /** Uptime when the junk screen first started scanning (0 until then). */
    public static long scanStartTime = 0;

    /** Uptime when the main screen last came back; trimCache drops sizes measured before it. */
    public static long lastRestartTime = 0;

    /** Uptime until which the sizes set by the last clean are kept. */
    static long cleanedUntil = 0;

    private static final Map<String, long[]> sizes = new ConcurrentHashMap<>();

    private static volatile List<?> cleanList = new ArrayList<>();

    private static final SystemCacheManager instance = new SystemCacheManager();

    public static SystemCacheManager getInstance() {
        return instance;
    }

    /** Stores size as the package's cache size now. */
    public static void updateCacheSize(String packageName, long size) {
        if (packageName != null) {
            sizes.put(packageName, new long[]{size, SystemClock.uptimeMillis()});
        }
    }

    /** The categories being cleaned now. */
    public static void setCleanList(List<?> list) {
        cleanList = list == null ? new ArrayList<>() : list;
    }

    /** A clean finished: every known cache is empty, and stays so for keepMillis. */
    public static void markCleaned(long keepMillis) {
        long now = SystemClock.uptimeMillis();
        for (String packageName : sizes.keySet()) {
            sizes.put(packageName, new long[]{0, now});
        }
        cleanedUntil = now + keepMillis;
        NLog.d(TAG, "cleaned %d categories, sizes kept %d ms", cleanList.size(), keepMillis);
        cleanList = new ArrayList<>();
    }

    /** Drops sizes measured before the last restart of the main screen or gone stale. */
    public static void trimCache() {
        long now = SystemClock.uptimeMillis();
        for (Map.Entry<String, long[]> entry : sizes.entrySet()) {
            long measured = entry.getValue()[1];
            if (measured < lastRestartTime || now - measured > SIZE_VALID_MS) {
                sizes.remove(entry.getKey());
            }
        }
    }

    /** The size last measured, or -1 when none is valid. */
    static long cachedSize(String packageName) {
        long[] entry = sizes.get(packageName);
        if (entry == null) {
            return -1;
        }
        long now = SystemClock.uptimeMillis();
        if (now < cleanedUntil || now - entry[1] <= SIZE_VALID_MS) {
            return entry[0];
        }
        return -1;
    }

    /**
     * Hands the package's cache size to callback, off the caller's thread, as a system-cache
     * JunkItem. A size that cannot be read is 0.
     */
    public void queryCacheSize(final String packageName, final JunkScanCallback callback) {
        CommonInfo.execute(new Runnable() {
            @Override
            public void run() {
                long size = cachedSize(packageName);
                if (size < 0) {
                    size = measure(SpaceApplication.getInstance(), packageName);
                    updateCacheSize(packageName, size);
                }
                JunkItem item = new JunkItem(EM_JUNK_DATA_TYPE.SYSCACHE, JunkItem.TYPE_SYSTEM);
                item.setPackageName(packageName);
                item.setSize(size);
                if (callback != null) {
                    callback.onResult(item);
                }
            }
        });
    }

    /** Measures the package's cache size now, blocking (0 when it cannot be read). */
    public static long measureCacheSize(Context context, String packageName) {
        return measure(context, packageName);
    }

    static long measure(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager stats = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats result = stats.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                return result.getCacheBytes();
            } catch (Exception e) {
                NLog.d(TAG, "storage stats of %s unavailable: %s", packageName, e.getMessage());
                return 0;
            }
        }
        return measureLegacy(context.getPackageManager(), packageName);
    }

    private static long measureLegacy(PackageManager pm, String packageName) {
        final long[] cache = {0};
        final Object lock = new Object();
        final boolean[] done = {false};
        try {
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                    synchronized (lock) {
                        if (succeeded && stats != null) {
                            cache[0] = stats.cacheSize + stats.externalCacheSize;
                        }
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            });
            synchronized (lock) {
                long deadline = SystemClock.uptimeMillis() + 3000;
                while (!done[0] && SystemClock.uptimeMillis() < deadline) {
                    lock.wait(Math.max(1, deadline - SystemClock.uptimeMillis()));
                }
            }
        } catch (Exception e) {
            NLog.d(TAG, "package size of %s unavailable: %s", packageName, e.getMessage());
        }
        return cache[0];
    }
}
