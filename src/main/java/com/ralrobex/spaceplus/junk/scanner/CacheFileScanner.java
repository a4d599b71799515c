package com.ralrobex.spaceplus.junk.scanner;

import android.text.TextUtils;

import com.ralrobex.spaceplus.util.FileUtils;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;

import space.junk.cache.CachePathItem;
import space.junk.cache.CacheQueryItem;
import space.junk.cache.CacheQueryResult;
import space.junk.cache.QueryCallback;

/**
 * Scans the storage for the cache of packages the rules know nothing about: an app's own
 * external cache folder (Android/data/&lt;package&gt;/cache), when it holds anything, becomes a
 * path item to clean without notice.
 */
public final class CacheFileScanner {
    private static final CacheFileScanner instance = new CacheFileScanner();
    private volatile String language = "en";

    private CacheFileScanner() {
    }

    public static CacheFileScanner getInstance() {
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return true when at least one item got a path
     */
    public boolean scan(Collection<CacheQueryItem> items, QueryCallback callback) {
        String root = FileUtils.getExternalRoot();
        if (TextUtils.isEmpty(root)) {
            return false;
        }
        boolean found = false;
        for (CacheQueryItem item : items) {
            if (callback != null && callback.isCancelled()) {
                break;
            }
            if (item.request == null || TextUtils.isEmpty(item.request.packageName)) {
                continue;
            }
            if (item.result == null) {
                item.result = new CacheQueryResult();
            }
            if (item.result.status != 0) {
                continue;
            }
            File cache = new File(root, "Android/data/" + item.request.packageName + "/cache");
            String[] names = cache.list();
            if (names == null || names.length == 0) {
                continue;
            }
            CachePathItem path = new CachePathItem();
            path.path = cache.getPath();
            path.pathType = 3;
            path.cleanType = 1;
            path.signId = "0";
            path.matched = true;
            if (item.result.pathItems == null) {
                item.result.pathItems = new LinkedList<CachePathItem>();
            }
            item.result.pathItems.add(path);
            item.result.status = 1;
            item.errorCode = 0;
            item.cleanType = 1;
            found = true;
        }
        return found;
    }
}
