/*
 * Singleton front for junk-size totals kept by DialogRecordManager: today's size is read on every
 * call, while the total is read once and then served from a static field.
 */
package com.ralrobex.spaceplus.main.bean;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.main.types.Holder;

public class StorageCache {
    private static StorageCache instance = new StorageCache();
    private Holder<Long> cache = null;
    //缓存的垃圾总和
    private static long cachedTotal = 0;
    private Object lock = new Object();

    public static StorageCache getInstance() {
        return instance;
    }

    /***
     * 获取今天的垃圾大小
     */
    public long getTodaySize() {
        return DialogRecordManager.getInstance(SpaceApplication.getContext()).getTodayJunkSize();
    }

    /***
     * 获取总的垃圾大小
     */
    public long getTotalSize() {
        // A stored total of 0 counts as not yet loaded, so a zero total is fetched again on every
        // call.
        if (cachedTotal == 0) {
            cachedTotal = DialogRecordManager.getInstance(SpaceApplication.getContext()).getTotalJunkSize();
        }
        return cachedTotal;
    }
}
