/*
 * Declares a Java class made only of static native entry points, whose bodies are not Java, plus
 * one static path string. The overloads take a root path, a JunkScanTask, ScanFilter or
 * ScanCallback objects and lists of path strings, and one overload returns a boolean.
 */
package com.ralrobex.natv;

import android.os.Environment;
import android.os.Handler;

import com.ralrobex.spaceplus.junk.engine.JunkScanTask;
import com.ralrobex.spaceplus.junk.engine.util.ScanCallback;
import com.ralrobex.spaceplus.junk.engine.util.ScanFilter;

import java.util.List;

public class a {

    /**
     * Read once, when the class is first initialized, so later storage changes are not picked up.
     */
    private static String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static native boolean a(String rootPath, int reqId, JunkScanTask task,
            List<String> workPaths, List<String> resultPaths);

    /**
     * The long[] is passed by reference, so any values the callee writes into it are visible to
     * the caller afterwards.
     */
    public static native void a(String rootPath, int reqId, JunkScanTask task, long[] lastProgress,
            List<String> resultPaths);

    public static native void b(String rootPath, int req_id, JunkScanTask poTask,
            long[] lastProgress, List<String> workPaths, ScanFilter poFilter, boolean isHiddenAsJunk,
            List<String> allPaths);

    public static native void b(String rootPath, int reqId, JunkScanTask task, long[] lastProgress, List<String> workPaths, ScanFilter filter, ScanCallback callback, boolean isHiddenAsJunk, int messageType, long o_messageType, Handler messageNative);

    public static native void b(String rootPath, JunkScanTask poTask,
            long[] lastProgress, ScanFilter poFilter, ScanCallback callback,
            boolean isHiddenAsJunk, List<String> allPaths);

    public static native void c(int[] externalType,
            List<String> tempFilesFolder, int minFileSize, int maxPathDepth,
            List<String> filename, List<String> residualFolder,
            List<String> skipFiles, List<String> skipFolders, ScanFilter poFilter,
            boolean men, String whiteListJson, ScanCallback callback, List<String> residualFolderResult,
            boolean menR, boolean includeHidden);


}
