package com.ralrobex.spaceplus.junk.engine.util;

import android.os.Environment;

/**
 * Storage layout facts the engine and the storage screens share.
 */
public class JunkEngineFlags {
    /**
     * The shared storage lives on the data partition (emulated), so it holds no space of its own.
     */
    public static final boolean sdcardDataSame = Environment.isExternalStorageEmulated();

    /**
     * No built-in storage volume to count apart from the data partition: it is either emulated on
     * it or not mounted.
     */
    public static final boolean noInternalSd = sdcardDataSame
            || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
}
