package com.ralrobex.spaceplus.junk.scanner;

import java.io.File;
import java.util.Collection;

import space.junk.cache.CachePathItem;
import space.junk.cache.QueryCallback;

/**
 * Checks matched path items against the storage once more before they are offered: an item whose
 * path is gone no longer counts as matched.
 */
public class CacheItemChecker {
    private volatile String language = "en";

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return true when every item's path is still there
     */
    public boolean check(Collection<CachePathItem> items, QueryCallback callback) {
        boolean all = true;
        for (CachePathItem item : items) {
            if (callback != null && callback.isCancelled()) {
                return false;
            }
            boolean present = item.path != null && new File(item.path).exists();
            item.matched = item.matched && present;
            all &= present;
        }
        return all;
    }
}
