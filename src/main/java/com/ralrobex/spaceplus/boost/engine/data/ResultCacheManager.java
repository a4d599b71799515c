package com.ralrobex.spaceplus.boost.engine.data;

import android.util.SparseArray;

/**
 * Keeps the last result of each scan type, so that screens opened later (and the force-stop
 * receiver) can update it. Type 1 is the process scan, holding a ProcessResultProvider.
 */
public class ResultCacheManager {
    private static final ResultCacheManager INSTANCE = new ResultCacheManager();
    private final SparseArray<Object> results = new SparseArray<Object>();

    public static ResultCacheManager getInstance() {
        return INSTANCE;
    }

    public Object getResult(int type) {
        synchronized (results) {
            return results.get(type);
        }
    }

    public void putResult(int type, Object result) {
        synchronized (results) {
            results.put(type, result);
        }
    }
}
