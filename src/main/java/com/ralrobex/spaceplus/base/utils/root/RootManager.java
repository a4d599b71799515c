package com.ralrobex.spaceplus.base.utils.root;

import com.ralsadex.framework.log.NLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Root access through the su binary: whether the device is rooted, whether the app was granted
 * root, and the few root file operations the cleaner needs. Each command runs with a time limit.
 */
public class RootManager {
    private static final String TAG = RootManager.class.getSimpleName();

    static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/vendor/bin/su"};
    static final String DALVIK_CACHE = "/data/dalvik-cache";
    static final long COMMAND_TIMEOUT_S = 10;

    private static final RootManager instance = new RootManager();

    /** Whether su granted root; null until asked. */
    private Boolean granted;

    public static RootManager getInstance() {
        return instance;
    }

    /** Whether an su binary is on the device. */
    public boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Whether su runs commands for the app (asked once; the answer is kept). */
    public synchronized boolean hasRoot() {
        if (granted == null) {
            granted = isRooted() && run("id").contains("uid=0");
        }
        return granted;
    }

    public boolean isRootAvailable() {
        return hasRoot();
    }

    /** Deletes path (recursively) as root. */
    public boolean deleteFile(String path) {
        if (!hasRoot()) {
            return false;
        }
        run("rm -rf '" + path.replace("'", "'\\''") + "'");
        return !run("ls -d '" + path.replace("'", "'\\''") + "'").trim().equals(path);
    }

    /** The files of the Dalvik/ART cache, which only root can list. */
    public ArrayList<String> getDalvikCacheFiles() {
        ArrayList<String> files = new ArrayList<>();
        if (!hasRoot()) {
            return files;
        }
        for (String line : run("find " + DALVIK_CACHE + " -type f").split("\n")) {
            if (line.startsWith(DALVIK_CACHE)) {
                files.add(line.trim());
            }
        }
        return files;
    }

    /** The size in bytes of a file only root can read; 0 when unknown. */
    public long getFileSize(String path) {
        if (!hasRoot()) {
            return 0;
        }
        String out = run("stat -c %s '" + path.replace("'", "'\\''") + "'").trim();
        try {
            return Long.parseLong(out);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Runs command through su; its output, or "" when su fails or times out. */
    String run(String command) {
        Process process = null;
        File output = null;
        try {
            // The output goes to a file, so a command that hangs cannot block a read past the limit.
            output = File.createTempFile("su-output", null);
            process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).redirectOutput(output).start();
            if (!process.waitFor(COMMAND_TIMEOUT_S, TimeUnit.SECONDS)) {
                return "";
            }
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(output));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
            return out.toString();
        } catch (Exception e) {
            NLog.d(TAG, "su %s failed: %s", command, e.getMessage());
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (output != null) {
                output.delete();
            }
        }
    }
}
