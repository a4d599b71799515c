/*
 * Groups cloud-config lookups, small parsing and percentage helpers, package-state queries,
 * junk-size reads and, mostly, recursive file deletion. On the deletion path, deleteFile and
 * clearFile lead into deleteTarget and clearTarget. These walk directories up to 128 levels deep
 * with deleteDirectoryContents or clearDirectoryContents, removing each file through
 * deleteFileEntry. deleteFileEntry falls back from File.delete to MediaFileDeleter and, where
 * allowed, to root deletion, and reports to a DeleteListener according to its flag bits.
 * currentFile holds the directory being walked and is reset when a walk ends; the delete variant
 * also removes emptied directories, while the clear variant keeps them.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.reflect.ReflectionUtils;
import com.ralrobex.spaceplus.appmgr.uninstall.MediaFileDeleter;
import com.ralrobex.spaceplus.base.db.CloudConfigDb;
import com.ralrobex.spaceplus.base.db.DefaultConfig;
import com.ralrobex.spaceplus.base.db.QueryResult;
import com.ralrobex.spaceplus.base.utils.root.RootManager;
import com.ralrobex.spaceplus.junk.engine.DeleteListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;
import com.ralrobex.spaceplus.junk.engine.util.DirSizeCalculator;
import com.ralrobex.spaceplus.junk.engine.util.SplitPathList;
import com.ralrobex.spaceplus.junk.engine.util.StringList;
import com.ralrobex.spaceplus.main.bean.StorageInfo;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.io.File;
import java.util.ArrayList;

public class FileCleaner {
    /**
     * Holds the context whose content resolver the deleters hand to MediaFileDeleter.
     */
    private static Context appContext = null;
    /*
     * The file currently being cleared, or NULL when clearing is not in progress.
     */
    private static volatile File currentFile = null;

    /**
     * Returns the value of the given key in the cloud controller
     */
    public static String getDbStringOrDefault(String table_name, String key, String projectId, int localVersion, String defaultValue) {
        QueryResult result = new QueryResult();
        // The QueryResult receives whether the query succeeded, which decides the fallback below.
        String cloudValue = CloudConfigDb.getInstance().queryString(table_name, key, localVersion, null, result);
        // The DefaultConfig value is used only when the query failed (the given default); a
        // successful query with no value returns defaultValue.
        return (cloudValue != null ? cloudValue : (!result.isSuccess() ? new DefaultConfig(defaultValue).getValue() : defaultValue));
    }

    public static String queryDbString(String table_name, String key, int localVersion, String defaultValue) {
        // Passes the default to the database query itself and asks for no success report.
        return CloudConfigDb.getInstance().queryString(table_name, key, localVersion, defaultValue, null);
    }


    public static boolean isSupported() {
        return true;
    }

    public static int percentOf(long n, long all) {
        // Negative n or a non-positive total throws in debug builds; release builds only log it
        // and return 0.
        if (n < 0 || all <= 0) {
            if (BuildInfo.isDebug()) {
                throw new IllegalArgumentException("n:" + n + " all:" + all);
            } else {
                android.util.Log.w("CP", "n:" + n + " all:" + all);
            }
            return 0;
        }
        // Rounds to the nearest whole percent: 1 of 3 gives 33, 2 of 3 gives 67, and n greater
        // than all gives more than 100.
        return (0 == n ? 0 : (int) Math.round((double) (100 * n) / all));
    }

    public static int parseIntSafe(String value) {
        // Null, empty or non-numeric text makes parseInt throw; the exception is printed and 0 is
        // returned, the same as for the real value 0.
        int ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getPackageEnabledState(Context context, String pkgName) {
        // Returns 1 when the app is enabled, 0 when the user disabled it, and -1 when the package
        // is not found, a field cannot be read, or the app is disabled in another way.
        int ret = -1;
        PackageInfo packageInfo = ProcessUtils.getPackageInfo(context, pkgName);
        if (packageInfo == null) {
            return ret;
        }
        // Both ApplicationInfo fields are read by reflection; a null from either lookup leads to
        // -1.
        Boolean enabled = (Boolean) ReflectionUtils.getFieldValue(packageInfo.applicationInfo, "enabled");
        Integer enabledSetting = (Integer) ReflectionUtils.getFieldValue(packageInfo.applicationInfo, "enabledSetting");
        if (enabled == null) {
            return ret;
        } else {
            if (enabled) {
                ret = 1;
            } else {
                if (enabledSetting == null) {
                    return ret;
                } else if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    ret = 0;
                }
            }
            return ret;
        }

    }


    public static StorageInfo getSystemJunkInfo() {
        ArrayList<String> list = new JunkPathConfig().getSystemJunkPaths();
        // No configured path list means no figure, so null is returned rather than an empty
        // StorageInfo.
        if (list == null) {
            return null;
        }
        return SystemStorageReader.readStorageInfo(list);
    }

    public static StorageInfo getCacheJunkInfo() {
        ArrayList<String> list = new JunkPathConfig().getCacheJunkPaths();
        if (list == null) {
            return null;
        }
        return SystemStorageReader.readStorageInfo(list);
    }

    public static String trimToGraphic(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Drops leading characters up to the first graphic one and keeps everything after it, so
        // two spaces followed by "ab " give "ab ": trailing blanks stay.
        boolean start = false;
        StringBuilder sb = new StringBuilder();
        char[] arr = input.toCharArray();
        for (char ch : arr) {
            if (!start && TextUtils.isGraphic(ch)) {
                start = true;
                sb.append(ch);
            } else if (start) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static void deleteFile(File file, DeleteListener listener) {
        // last 0 turns the age filter off, so every file is a candidate.
        deleteFileOlderThan(file, listener, 0);
    }

    public static void deleteFileOlderThan(File file, DeleteListener listener, int last) {
        if (null != listener && (listener.getFlags() & 64) != 0 || null != file) {

        }
        // deleteit true with keepit false means the top directory itself is removed after its
        // contents; recurse true makes files at every level get deleted.
        deleteTarget(file, listener, true, false, true, last);
    }

    /**
     * Deletes a file or a directory tree. The directory itself is kept only when
     * both keepit and deleteit are set.
     */
    private static void deleteTarget(File file, DeleteListener listener,
                                     boolean deleteit, boolean keepit, boolean recurse, int last) {
        if (null == file) {
            return;
        }
        // Without a listener, the target is first removed with one deleteFileEntry call, which
        // succeeds for example on a plain file or an empty directory. The tree is walked only when
        // that call fails or a listener wants reports.
        if ((!recurse && keepit && deleteit) || null != listener
                || !deleteFileEntry(file, null, true, 0)) {
            if (file.isFile()) {
                if (recurse) {
                    // A single file is deleted with root allowed and with last ignored, since 0 is
                    // passed here.
                    deleteFileEntry(file, listener, true, 0);
                }
                return;
            }
            try {
                // deleteit false keeps the walk from removing the top directory; it is removed
                // below instead, so the listener can be told afterwards.
                deleteDirectoryContents(file, false, listener, recurse, 128, last);
            } catch (Error e) {
            } finally {
                // Errors from the walk are swallowed and currentFile is cleared either way, so the
                // removal and listener call below still run.
                currentFile = null;
            }
            // Finally get rid of the directory itself.
            if ((!(keepit ? deleteit : false))) {
                file.delete();
                // If File.delete leaves the directory in place on KitKat or later,
                // MediaFileDeleter is tried through the content resolver.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if (file.exists()) {
                        try {
                            new MediaFileDeleter(getAppContext().getContentResolver(), file).deleteFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (null != listener) {
                listener.onDirectoryDone(file.getPath());
            }
        }

    }

    private static void deleteDirectoryContents(File file, boolean deleteit,
                                                DeleteListener listener, boolean recurse, int max, int last) {
        // Each level passes max - 1 down, so a walk starting at 128 stops 128 levels deep and
        // leaves anything deeper untouched.
        int maxx = max - 1;
        if (max > 0) {
            currentFile = file;
            if (null != listener) {
                // Flag bit 1 asks for a scan report per directory.
                if ((listener.getFlags() & 1) == 1) {
                    listener.onScanDirectory(file.getPath());
                }
            }
            SplitPathList result = DirSizeCalculator.listDirectory(file.getPath());
            StringList list = null;
            if (null != result) {
                try {
                    if (recurse) {
                        list = result.getFiles();
                        if (null != list) {
                            boolean deleteRecently = false;
                            File lastFile = null;
                            if (list.size() > 0) {
                                // The age filter is applied to every file, whatever the age of the
                                // directory itself. Example: with last=3, files younger than 3
                                // days are kept.
                                if (last > 0 && last != 65535) {
                                    // Example: last 3 is 259200000 ms; a directory modified 1 day
                                    // ago passes this test, and 3 > 1 sets deleteRecently.
                                    // Whenever this test passes the next one does too, and both
                                    // branches below then pass last.
                                    if (System.currentTimeMillis() - file.lastModified() < (last * 24 * 60 * 60 * 1000L)) {
                                        deleteRecently = last > (System.currentTimeMillis() - file.lastModified()) / (24 * 60 * 60 * 1000L);
                                    }
                                }
                            }
                            for (String s : list) {
                                if (deleteRecently) {
                                    lastFile = new File(FileUtils.ensureSeparator(file.getPath()) + s);
                                    deleteFileEntry(lastFile, listener, true, deleteRecently ? last : 0);
                                } else {
                                    deleteFileEntry(new File(FileUtils.ensureSeparator(file.getPath()) + s), listener, true, last);
                                }
                            }
                            // The file list is released before the directory list is fetched; the
                            // finally block only clears whichever list is current.
                            list.clear();
                            list = null;
                        }
                    }
                    list = result.getDirectories();
                    if (null != list) {
                        for (String s : list) {
                            // Subdirectories get deleteit true, so each one is removed after its
                            // own contents, bottom up.
                            deleteDirectoryContents(new File(FileUtils
                                            .ensureSeparator(file.getPath()) + s), true,
                                    listener, recurse, maxx, last);
                        }
                    }
                } finally {
                    if (null != list) {
                        list.clear();
                    }
                    // Runs even when a recursive call throws, so the listing is released.
                    result.clear();
                }
            }
            if (deleteit) {
                // File.delete removes a directory only when it is empty, so a directory that still
                // holds skipped or undeletable files stays.
                file.delete();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    if (file.exists()) {
                        try {
                            new MediaFileDeleter(getAppContext().getContentResolver(), file).deleteFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes one file, skipping it when it is filtered out or was modified within
     * the last {@code last} days; returns whether it was deleted.
     */
    private static boolean deleteFileEntry(File file, DeleteListener listener, boolean useroot, int last) {
        boolean failed = true;
        if (null != listener) {
            // Flag bit 8 lets shouldDelete veto the path; a vetoed file returns false before any
            // report.
            if (((listener.getFlags() & 8) == 8)
                    ? !
                    listener.shouldDelete(file.getPath())
                    : false) {
                return false;
            }
            // With last 3, a file modified 2 days ago is kept, because 172800000 ms is below
            // 259200000 ms. Both 0 and 65535 disable the check.
            if (last > 0 && last != 65535) {
                if (System.currentTimeMillis() - file.lastModified() < (last * 24 * 60 * 60 * 1000L)) {
                    return false;
                }
            }
            // Flag bits 2 and 4 report the path and size before the delete attempt, so the size is
            // the file's length while the file still exists.
            if (((listener.getFlags() & 2) == 2)) {
                listener.onDeletingFile(file.getPath());
            }
            if (((listener.getFlags() & 4) == 4)) {
                listener.onDeletingSize(file.length());
            }
        } else {
            if (last > 0 && last != 65535) {
                if (System.currentTimeMillis() - file.lastModified() < (last * 24 * 60 * 60 * 1000L)) {
                    return false;
                }
            }
        }
        failed = !file.delete();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // When the plain delete fails on KitKat or later, MediaFileDeleter is tried; an
            // exception leaves failed set.
            if (failed) {
                try {
                    //4.4以上特殊处理一下
                    failed = !new MediaFileDeleter(getAppContext().getContentResolver(), file).deleteFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (useroot) {
            if (failed) {
                // Root deletion is the last resort, used only when the caller allows it and root
                // is available; the clear path never allows it.
                if (RootManager.getInstance().hasRoot()) {
                    failed = !RootManager.getInstance().deleteFile(
                            file.getPath());
                }
            }
        }
        if (null != listener) {
            // Bit 0x20 reports completion even when every delete attempt failed.
            if (((listener.getFlags() & 0x20) == 0x20)) {
                listener.onFileDone(file.getPath());
            }
        }
        return !failed;
    }

    public static void clearFile(File file, DeleteListener listener) {
        // Unlike deleteFile, no directory is removed and root is never used.
        clearFileOlderThan(file, listener, 0);
    }

    public static void clearFileOlderThan(File file, DeleteListener listener, int last) {
        if (null != listener && (listener.getFlags() & 64) != 0 || null != file) {

        }
        clearTarget(file, listener, true, last);
    }

    private static void clearTarget(File file, DeleteListener listener, boolean recurse, int last) {
        if (null == file) {
            return;
        }
        if (file.isFile()) {
            // A single file ignores the age limit, since 0 is passed.
            deleteFileEntry(file, listener, false, 0);
            return;
        }
        try {
            clearDirectoryContents(file, listener, 128, last);
        } catch (Error e) {
        } finally {
            currentFile = null;
        }

    }

    private static void clearDirectoryContents(File file, DeleteListener listener,
                                               int max, int last) {
        // Same depth limit and age handling as deleteDirectoryContents, but files are deleted
        // without root, and no directory is removed or reported.
        int maxx = max - 1;
        if (max > 0) {
            currentFile = file;
            SplitPathList result = DirSizeCalculator.listDirectory(file.getPath());
            if (null != result) {
                StringList list = null;
                try {
                    list = result.getFiles();
                    if (null != list) {
                        boolean deleteRecently = false;
                        if (list.size() > 0) {
                            if (last > 0 && last != 65535) {
                                if (System.currentTimeMillis() - file.lastModified() < (last * 24 * 60 * 60 * 1000L)) {
                                    deleteRecently = last > (System.currentTimeMillis() - file.lastModified()) / (24 * 60 * 60 * 1000L);
                                }
                            }
                        }
                        File lastFile = null;
                        for (String s : list) {
                            if (deleteRecently) {
                                lastFile = new File(FileUtils
                                        .ensureSeparator(file.getPath()) + s);
                                deleteFileEntry(lastFile,
                                        listener, false, deleteRecently ? last : 0);
                            } else {
                                deleteFileEntry(new File(FileUtils
                                                .ensureSeparator(file.getPath()) + s),
                                        listener, false, last);
                            }
                        }
                        list.clear();
                        list = null;
                    }
                    list = result.getDirectories();
                    if (null != list) {
                        for (String s : list) {
                            // The recursion keeps the subdirectory and removes only the files
                            // inside it.
                            clearDirectoryContents(new File(FileUtils
                                    .ensureSeparator(file.getPath()) + s), listener, maxx, last);
                        }
                    }
                } finally {
                    if (null != list) {
                        list.clear();
                    }
                    result.clear();
                }
            }

        }
    }


    public static Context getAppContext() {
        // Cached on first use from SpaceApplication.h(), so later calls reuse the same context.
        if (appContext == null) {
            appContext = SpaceApplication.h();
        }
        return appContext;
    }

}
