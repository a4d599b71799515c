package com.ralrobex.spaceplus.base.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each crash (an exception no thread caught) to a file in the crash folder, with the app
 * and device versions, before the crash goes on to the handler that was there before. The
 * newest MAX_FILES files are kept.
 */
public class CrashLogInitializer {
    static final int MAX_FILES = 10;

    public static void init(final Context context, final String dir) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                try {
                    write(context, new File(dir), thread, error);
                } catch (Throwable ignored) {
                    // the log must never hide the crash
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    static File write(Context context, File folder, Thread thread, Throwable error) throws Exception {
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.ENGLISH).format(new Date());
        File file = new File(folder, "crash-" + stamp + ".log");
        PrintWriter out = new PrintWriter(new FileWriter(file));
        try {
            String version = "";
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // unknown
            }
            out.println("app: " + context.getPackageName() + " " + version);
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        } finally {
            out.close();
        }
        trim(folder);
        return file;
    }

    static void trim(File folder) {
        File[] files = folder.listFiles();
        if (files == null || files.length <= MAX_FILES) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = MAX_FILES; i < files.length; i++) {
            files[i].delete();
        }
    }
}
