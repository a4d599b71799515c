/*
 * Holds fixed time spans, a byte threshold, a starting value and four public arrays of directory
 * strings. Every field is static and is set at class load, where each array entry is decoded
 * through StringCodec and wrapped in a new String.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import space.base.common.codec.StringCodec;

public class JunkConfig {
    /**
     * These products are computed in int and then widened to long. The largest, threeDaysMs, is
     * 259,200,000, which stays below the int limit of 2,147,483,647, so nothing overflows.
     * dayRetentionMs and oneDayMs both come to 86,400,000.
     */
    private static long fiveMinutesMs = 1000 * 60 * 5;
    private static long oneMinuteMs = 1000 * 60;
    private static long dayRetentionMs = 1000 * 60 * 60 * 24;
    private static long oneDayMs = 1000 * 60 * 60 * 24;
    private static long threeDaysMs = 1000 * 60 * 60 * 24 * 3;
    /**
     * 200 * 1024 * 1024 gives 209,715,200 bytes, also computed in int before widening.
     */
    private static long sizeThresholdBytes = 200 * 1024 * 1024;
    private static long initialValue = 0;
    /**
     * Each of the four arrays holds exactly ten entries, all decoded when the class is first
     * loaded. The arrays are public and not final, so callers can read or replace entries.
     */
    public static String[] junkDirsPrimary = { new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")) };

    public static String[] junkDirsSecondary = { new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")), };

    public static String[] junkDirsTertiary = { new String(StringCodec.decode("")),
            new String(StringCodec.decode("")), new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")), new String(StringCodec.decode("")),
            new String(StringCodec.decode("")), new String(StringCodec.decode("")),
            new String(StringCodec.decode("")) };
    public static String[] junkDirsQuaternary = { new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")), new String(StringCodec.decode("")),
            new String(StringCodec.decode("")), new String(StringCodec.decode("")),
            new String(StringCodec.decode("")) };
}
