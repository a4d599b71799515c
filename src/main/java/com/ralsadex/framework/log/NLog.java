package com.ralsadex.framework.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The framework's log front end over android.util.Log. Messages are printf-style formats; the
 * arguments are only formatted when the message's level is logged. Warnings and errors are always
 * logged; debug, info and verbose output is opened by setDebug (debug builds).
 */
public final class NLog {

    private static volatile boolean debug = false;
    private static volatile int minLevel = Log.WARN;

    private NLog() {
    }

    /**
     * Turns the debug output on or off. With debug on, every message at or above level is logged;
     * with it off only warnings and errors are.
     */
    public static void setDebug(boolean enabled, int level) {
        debug = enabled;
        minLevel = enabled ? level : Log.WARN;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void v(String tag, String format, Object... args) {
        log(Log.VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    /**
     * Logs the throwable with its stack trace at error level.
     */
    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            Log.e("NLog", String.valueOf(throwable.getMessage()), throwable);
        }
    }

    private static void log(int level, String tag, String format, Object... args) {
        if (level < minLevel) {
            return;
        }
        Log.println(level, tag == null ? "NLog" : tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A message that is not a valid format keeps its text, followed by the arguments.
            StringBuilder builder = new StringBuilder(format);
            for (Object arg : args) {
                builder.append(' ').append(arg);
            }
            return builder.toString();
        }
    }
}
