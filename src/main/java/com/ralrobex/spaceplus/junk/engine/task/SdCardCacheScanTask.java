package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.db.whitelist.dao.CacheWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.JunkWhiteListDao;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.cache.CacheQueryConfig;
import com.ralrobex.spaceplus.junk.cache.query.CacheQueryManager;
import com.ralrobex.spaceplus.junk.engine.JunkScanTask;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.junk.ScanParams;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import space.junk.cache.CachePathItem;
import space.junk.cache.CacheQueryItem;
import space.junk.cache.CacheScanRequest;
import space.junk.cache.QueryCallback;

/**
 * The cache of the installed apps on the storage: each app's own external cache folder
 * (Android/data/&lt;package&gt;/cache, standard junk) and the folders its cache rules (looked up by
 * CacheQueryManager) match: rules to clean without notice are standard junk, rules to clean with
 * care advanced junk. One JunkItem per app and level.
 * Events: 5 start (arg1 = number of packages), 2 package being scanned, 3 a JunkItem, 6 one package
 * done, 1 end.
 */
public class SdCardCacheScanTask extends ReusableScanTask {
    public static final String TAG = SdCardCacheScanTask.class.getSimpleName();
    public static final int EVENT_END = 1;
    public static final int EVENT_STATUS = 2;
    public static final int EVENT_ITEM = 3;
    public static final int EVENT_START = 5;
    public static final int EVENT_STEP = 6;

    /** kind of scan asking the cache rules */
    private static final int REQUEST_TYPE = 1;
    private static final String APP_DIR = "Android/data/";

    private ScanParams params;
    private String targetPackage;
    private StatsEvent cachedResultTask;

    public void setParams(ScanParams params) {
        this.params = params;
    }

    /**
     * Limits the scan to one package; null scans every package.
     */
    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    /**
     * A task of an earlier scan whose result this one replaces; it sends nothing any more.
     */
    public void setCachedResultTask(StatsEvent cachedResultTask) {
        this.cachedResultTask = cachedResultTask;
        cachedResultTask.setListener(null);
    }

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        return new EM_JUNK_DATA_TYPE[]{EM_JUNK_DATA_TYPE.SDCACHE, EM_JUNK_DATA_TYPE.SDCACHE_ADV};
    }

    @Override
    protected boolean scan(final TaskScheduler scheduler) {
        try {
            Context context = BaseApplication.getInstance();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = selectPackages();
            send(EVENT_START, packages.size(), 0, null);
            String[] roots = params != null ? params.getStoragePaths() : new String[0];
            Map<String, List<CachePathItem>> rules = queryRules(context, packages, roots,
                    params != null ? params.getLanguage() : null);
            // folders the user keeps (white list, by the folder the rule matched) are not junk
            Set<String> whiteList = new HashSet<String>(CacheWhiteListDao.getInstance().getKeys());
            whiteList.addAll(JunkWhiteListDao.getInstance().getKeys());
            JunkScanTask stop = new JunkScanTask() {
                @Override
                public boolean isStopped() {
                    return stopped(scheduler);
                }
            };
            for (PackageInfo info : packages) {
                if (stopped(scheduler)) {
                    return false;
                }
                send(EVENT_STATUS, 0, 0, info.packageName);
                String label = info.applicationInfo == null ? info.packageName
                        : String.valueOf(pm.getApplicationLabel(info.applicationInfo));
                JunkItem std = newItem(info.packageName, label, 1);
                JunkItem adv = newItem(info.packageName, label, 2);
                for (String root : roots) {
                    String relative = APP_DIR + info.packageName + "/cache";
                    addPath(std, new File(root, relative), relative, stop);
                }
                List<CachePathItem> items = rules.get(info.packageName);
                if (items != null) {
                    for (CachePathItem rule : items) {
                        JunkItem target = rule.cleanType == 1 ? std : rule.cleanType == 2 ? adv : null;
                        if (target == null || rule.path == null) {
                            continue;
                        }
                        if (target.getFilterId() == null) {
                            target.setFilterId(rule.signId);
                        }
                        if (rule.files != null) {
                            for (String file : rule.files) {
                                addPath(target, new File(file), relativePath(rule.path, roots), stop);
                            }
                        } else {
                            addPath(target, new File(rule.path), relativePath(rule.path, roots), stop);
                        }
                    }
                }
                for (JunkItem item : new JunkItem[]{std, adv}) {
                    if (item.getSize() > 0 && !whiteList.contains(item.getScanPath())) {
                        send(EVENT_ITEM, 0, 0, item);
                    }
                }
                send(EVENT_STEP, 0, 0, null);
            }
            return !stopped(scheduler);
        } finally {
            sendEnd();
        }
    }

    @Override
    protected void sendEnd() {
        send(EVENT_END, 0, 0, null);
    }

    private List<PackageInfo> selectPackages() {
        List<PackageInfo> selected = new ArrayList<PackageInfo>();
        boolean skipSystem = params != null && params.isSkipSystem();
        for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
            if (targetPackage != null && !targetPackage.equals(info.packageName)) {
                continue;
            }
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!(skipSystem && system)) {
                selected.add(info);
            }
        }
        return selected;
    }

    private static JunkItem newItem(String packageName, String label, int level) {
        JunkItem item = new JunkItem(level == 2 ? EM_JUNK_DATA_TYPE.SDCACHE_ADV : EM_JUNK_DATA_TYPE.SDCACHE,
                JunkItem.TYPE_SDCARD);
        item.setPackageName(packageName);
        item.setName(label);
        item.setTitle(label);
        item.setLevel(level);
        item.setChecked(level == 1);
        return item;
    }

    /**
     * Adds an existing path with its size and counts. The first path also gives the item its
     * white-list key; an app's own cache folder stays, only what is in it goes (clean mode 0).
     */
    private static void addPath(JunkItem item, File file, String scanPath, JunkScanTask stop) {
        if (!file.exists() || item.getPaths().contains(file.getPath())) {
            return;
        }
        long[] counts = new long[3];
        DirSizeCalculator.calculate(file.getPath(), counts, stop);
        if (counts[0] == 0 && counts[2] == 0) {
            return;
        }
        if (item.getPaths().isEmpty()) {
            item.setScanPath(scanPath);
            item.setCleanMode(scanPath != null && scanPath.startsWith(APP_DIR) ? 0 : 1);
        }
        item.addPath(file.getPath(), counts[0]);
        item.addCounts(counts[2], counts[1]);
    }

    private static String relativePath(String path, String[] roots) {
        for (String root : roots) {
            if (path.startsWith(root + "/")) {
                return path.substring(root.length() + 1);
            }
        }
        return path;
    }

    /**
     * The matched cache rules of the packages, by package; empty when the rules cannot be read.
     */
    private static Map<String, List<CachePathItem>> queryRules(Context context, List<PackageInfo> packages, String[] roots,
                                                           String language) {
        final Map<String, List<CachePathItem>> found = new HashMap<String, List<CachePathItem>>();
        if (packages.isEmpty()) {
            return found;
        }
        List<CacheScanRequest> requests = new ArrayList<CacheScanRequest>();
        for (PackageInfo info : packages) {
            CacheScanRequest request = new CacheScanRequest();
            request.packageName = info.packageName;
            request.type = REQUEST_TYPE;
            requests.add(request);
        }
        CacheQueryManager manager = null;
        try {
            manager = new CacheQueryManager(context, new CacheQueryConfig(), false);
            manager.start(false);
            if (language != null) {
                manager.setLanguage(language);
            }
            manager.setPaths(roots);
            manager.scan(requests, new QueryCallback() {
                @Override
                public void onQueryStarted(int queryId) {
                }

                @Override
                public void onQueryResult(int queryId, Collection<?> items, boolean isLast) {
                    if (items == null) {
                        return;
                    }
                    for (Object object : items) {
                        CacheQueryItem item = (CacheQueryItem) object;
                        if (item.errorCode != 0 || item.result == null || item.result.pathItems == null
                                || item.request == null || TextUtils.isEmpty(item.request.packageName)) {
                            continue;
                        }
                        synchronized (found) {
                            List<CachePathItem> list = found.get(item.request.packageName);
                            if (list == null) {
                                list = new ArrayList<CachePathItem>();
                                found.put(item.request.packageName, list);
                            }
                            list.addAll(item.result.pathItems);
                        }
                    }
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            }, true, false);
        } catch (RuntimeException e) {
            NLog.e(TAG, "cache rules unavailable: %s", e.getMessage());
        } catch (LinkageError e) {
            NLog.e(TAG, "cache rules unavailable: %s", e.getMessage());
        } finally {
            if (manager != null) {
                try {
                    manager.stop();
                } catch (RuntimeException e) {
                    NLog.printStackTrace(e);
                }
            }
        }
        return found;
    }
}
