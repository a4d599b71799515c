package com.ralrobex.spaceplus.junk.engine.task;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.db.whitelist.dao.JunkWhiteListDao;
import com.ralrobex.spaceplus.base.queue.EventListener;
import com.ralrobex.spaceplus.base.queue.StatsEvent;
import com.ralrobex.spaceplus.base.queue.TaskScheduler;
import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.cache.InstallAppNameStore;
import com.ralrobex.spaceplus.junk.cloud.query.CloudQueryManager;
import com.ralrobex.spaceplus.junk.engine.JunkScanTask;
import com.ralrobex.spaceplus.junk.engine.bean.FileBean;
import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;
import com.ralrobex.spaceplus.junk.engine.junk.ScanParams;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import space.cloud.query.QueryItem;
import space.cloud.query.QueryItemList;

/**
 * Leftovers of uninstalled apps, ad folders and temp folders on the storage roots, in one pass
 * per root. Leftovers are the Android/data, obb and media folders of packages that are no longer
 * installed (standard junk) and top-level folders named like such a package (advanced junk).
 * Events to callback (a replayed task sends only 2, to its listener): 1 a path found, 4 progress, 5 temp walk done, 6 a FileBean (arg1 = 1 standard
 * / 2 advanced), 7 an UpdateChildrenData, 8 a big leftover for the big file list, 2 end.
 */
public class AppLeftoverScanTask extends ReusableScanTask {
    public static final String TAG = AppLeftoverScanTask.class.getSimpleName();

    public static final int EVENT_FOUND = 1;
    public static final int EVENT_END = 2;
    public static final int EVENT_ITEM = 6;
    public static final int EVENT_BIG_ITEM = 8;

    /** temp folders */
    public static final int FLAG_TEMP = 1;
    /** ad folders */
    public static final int FLAG_AD = 4;
    /** measure the size of temp folders */
    public static final int FLAG_TEMP_SIZE = 64;
    /** Android/data folders of uninstalled packages */
    public static final int FLAG_DATA_DIRS = 0x100;
    /** top-level folders named like an uninstalled package */
    public static final int FLAG_NAMED_DIRS = 0x200;
    /** Android/obb folders of uninstalled packages */
    public static final int FLAG_OBB_DIRS = 0x800;
    /** hand big leftovers to the big file list too */
    public static final int FLAG_BIG_LEFTOVERS = 0x1000;
    /** Android/media folders of uninstalled packages */
    public static final int FLAG_MEDIA_DIRS = 0x2000;

    private static final Set<String> TEMP_NAMES = new HashSet<String>(Arrays.asList(
            "temp", "tmp", ".temp", ".tmp", "tempfiles", "temporary"));
    private static final Set<String> AD_NAMES = new HashSet<String>(Arrays.asList(
            "adcache", ".adcache", "ad_cache", "ads_cache", ".ads", "admob", "unityads", "unityadscache",
            "vungle", "vungle_cache", "applovin", "mopub", "tapjoy", "chartboost", "inmobi", "adcolony"));
    private static final long BIG_LEFTOVER = 10L * 1024 * 1024;

    String primaryRoot;
    int scanFlags;
    EventListener callback;
    private ScanParams params;
    private boolean quickScan = true;
    private StatsEvent cachedLeftoverTask;
    private Set<String> whiteList = new HashSet<String>();

    public void setParams(ScanParams params) {
        this.params = params;
    }

    public void setPrimaryRoot(String primaryRoot) {
        this.primaryRoot = primaryRoot;
    }

    public void setCallback(EventListener callback) {
        this.callback = callback;
    }

    public int getScanFlags() {
        return scanFlags;
    }

    public void setScanFlags(int scanFlags) {
        this.scanFlags = scanFlags;
    }

    /**
     * A quick scan looks for ad and temp folders only near the top of each root.
     */
    public void setQuickScan(boolean quickScan) {
        this.quickScan = quickScan;
    }

    /**
     * The leftover task of an earlier scan whose result this one replaces; it sends nothing any
     * more.
     */
    public void setCachedLeftoverTask(StatsEvent task) {
        cachedLeftoverTask = task;
        task.setListener(null);
    }

    @Override
    public EM_JUNK_DATA_TYPE[] getDataTypes() {
        List<EM_JUNK_DATA_TYPE> types = new ArrayList<EM_JUNK_DATA_TYPE>();
        if ((scanFlags & (FLAG_DATA_DIRS | FLAG_OBB_DIRS | FLAG_MEDIA_DIRS)) != 0) {
            types.add(EM_JUNK_DATA_TYPE.APPLEFTOVER);
        }
        if ((scanFlags & FLAG_NAMED_DIRS) != 0) {
            types.add(EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV);
        }
        if ((scanFlags & FLAG_AD) != 0) {
            types.add(EM_JUNK_DATA_TYPE.ADVERTISEMENT);
        }
        if ((scanFlags & FLAG_TEMP) != 0) {
            types.add(EM_JUNK_DATA_TYPE.TEMPFOLDER);
        }
        return types.toArray(new EM_JUNK_DATA_TYPE[types.size()]);
    }

    /**
     * Paths the temp walk skips: the apps' private folders, which the leftover pass covers.
     */
    public boolean isIgnored(String path) {
        return path.endsWith("/Android");
    }

    /**
     * A path relative to its storage root, for display.
     */
    public String convertToPath(String path) {
        if (params != null) {
            for (String root : params.getStoragePaths()) {
                if (path.startsWith(root + "/")) {
                    return path.substring(root.length() + 1);
                }
            }
        }
        return path;
    }

    @Override
    protected boolean scan(final TaskScheduler scheduler) {
        try {
            Set<String> installed = new HashSet<String>();
            for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
                installed.add(info.packageName);
            }
            JunkScanTask stop = new JunkScanTask() {
                @Override
                public boolean isStopped() {
                    return stopped(scheduler);
                }
            };
            whiteList = JunkWhiteListDao.getInstance().getKeys();
            TempFolderScanner tempScanner = new TempFolderScanner(this, scheduler);
            String[] roots = params != null ? params.getStoragePaths() : new String[0];
            for (String root : roots) {
                if (stopped(scheduler)) {
                    return false;
                }
                if ((scanFlags & FLAG_DATA_DIRS) != 0) {
                    scanAppDirs(new File(root, "Android/data"), installed, stop);
                }
                if ((scanFlags & FLAG_OBB_DIRS) != 0) {
                    scanAppDirs(new File(root, "Android/obb"), installed, stop);
                }
                if ((scanFlags & FLAG_MEDIA_DIRS) != 0) {
                    scanAppDirs(new File(root, "Android/media"), installed, stop);
                }
                if ((scanFlags & FLAG_NAMED_DIRS) != 0) {
                    scanNamedDirs(new File(root), installed, stop);
                }
                int depth = quickScan ? 3 : 6;
                if ((scanFlags & FLAG_AD) != 0) {
                    scanAdDirs(root, depth, stop);
                }
                if ((scanFlags & FLAG_TEMP) != 0) {
                    DirSizeCalculator.walk(root, depth, stop, new ScanFilter() {
                        @Override
                        public boolean accept(String dir, String name, boolean isDir) {
                            return isDir && TEMP_NAMES.contains(name.toLowerCase(Locale.US));
                        }
                    }, tempScanner, true);
                }
            }
            if (stopped(scheduler)) {
                return false;
            }
            if ((scanFlags & FLAG_TEMP) != 0 && !tempScanner.getFolderItem().getPaths().isEmpty()) {
                tempScanner.getFolderItem().setKind(FileBean.KIND_GROUP);
                tempScanner.reportEmptyFolder();
            }
            return true;
        } finally {
            if (callback != null) {
                callback.onEvent(EVENT_END, 0, 0, null);
            }
        }
    }

    /**
     * A replayed task tells only its (new) listener.
     */
    @Override
    protected void sendEnd() {
        send(EVENT_END, 0, 0, null);
    }

    /**
     * Folders under dir named after packages that are not installed.
     */
    private void scanAppDirs(File dir, Set<String> installed, JunkScanTask stop) {
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (stop.isStopped()) {
                return;
            }
            if (name.startsWith(".") || installed.contains(name) || !new File(dir, name).isDirectory()) {
                continue;
            }
            report(new File(dir, name), name, EM_JUNK_DATA_TYPE.APPLEFTOVER, 1, stop);
        }
    }

    /**
     * Top-level folders named like a package ("com.example.app") that is not installed.
     */
    private void scanNamedDirs(File root, Set<String> installed, JunkScanTask stop) {
        String[] names = root.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (stop.isStopped()) {
                return;
            }
            if (!name.matches("[a-z][a-z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+") || installed.contains(name)
                    || !new File(root, name).isDirectory()) {
                continue;
            }
            report(new File(root, name), name, EM_JUNK_DATA_TYPE.APPLEFTOVER_ADV, 2, stop);
        }
    }

    private void scanAdDirs(String root, int depth, final JunkScanTask stop) {
        DirSizeCalculator.walk(root, depth, stop, new ScanFilter() {
            @Override
            public boolean accept(String dir, String name, boolean isDir) {
                return isDir && AD_NAMES.contains(name.toLowerCase(Locale.US));
            }
        }, new AdFolderReporter(stop), true);
    }

    /**
     * Sizes a found folder and reports it as one FileBean; standard junk is checked.
     */
    void report(File folder, String packageName, EM_JUNK_DATA_TYPE type, int category, JunkScanTask stop) {
        // folders the user keeps (white list) are not junk
        if (whiteList.contains(folder.getPath())) {
            return;
        }
        long[] counts = new long[3];
        DirSizeCalculator.calculate(folder.getPath(), counts, stop);
        if (callback != null) {
            callback.onEvent(EVENT_FOUND, 0, 0, convertToPath(folder.getPath()));
        }
        FileBean bean = new FileBean(type);
        String title = packageName;
        if (type != EM_JUNK_DATA_TYPE.ADVERTISEMENT) {
            String name = InstallAppNameStore.getInstance().getAppName(packageName);
            if (TextUtils.isEmpty(name)) {
                name = cloudName(packageName);
            }
            title = TextUtils.isEmpty(name) ? packageName : name;
            bean.setPackageName(packageName);
        }
        bean.setTitle(title);
        bean.setLabel(folder.getName());
        bean.addPath(folder.getPath());
        bean.setPathCount(1);
        bean.setSize(counts[0]);
        bean.setCategory(category);
        bean.setChecked(category == 1);
        bean.setFilterKey(packageName);
        if (callback != null) {
            callback.onEvent(EVENT_ITEM, category, 0, bean);
            if ((scanFlags & FLAG_BIG_LEFTOVERS) != 0 && counts[0] >= BIG_LEFTOVER) {
                callback.onEvent(EVENT_BIG_ITEM, category, 0, bean);
            }
        }
    }

    /**
     * The app name the kept cloud leftover answer gives for the package (no network), or null.
     */
    private static String cloudName(String packageName) {
        QueryItemList list = CloudQueryManager.getInstance().getPackageQuerier()
                .query(packageName, true, 0).resultList;
        if (list.items != null) {
            for (QueryItem item : list.items) {
                if (item.detail != null && item.detail.info != null && item.detail.info.nameInfo != null
                        && !TextUtils.isEmpty(item.detail.info.nameInfo.name)) {
                    return item.detail.info.nameInfo.name;
                }
            }
        }
        return null;
    }

    /**
     * Reports every ad folder the walk accepts.
     */
    private class AdFolderReporter implements com.ralrobex.spaceplus.junk.engine.util.ScanCallback {
        private final JunkScanTask stop;

        AdFolderReporter(JunkScanTask stop) {
            this.stop = stop;
        }

        @Override
        public void reportProgress(int i) {
            if (callback != null) {
                callback.onEvent(4, 1, i, null);
            }
        }

        @Override
        public void onPathScanned(String path, int count) {
            File folder = new File(path);
            report(folder, folder.getName(), EM_JUNK_DATA_TYPE.ADVERTISEMENT, 1, stop);
        }

        @Override
        public boolean isIgnored(String path) {
            return AppLeftoverScanTask.this.isIgnored(path);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onItemFound(String path) {
        }
    }
}
