package com.ralrobex.spaceplus.junk.cache.query;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.cache.CacheQueryConfig;
import com.ralrobex.spaceplus.junk.cache.LanguageSettings;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import space.junk.cache.CacheQueryItem;
import space.junk.cache.CacheScanRequest;
import space.junk.cache.QueryCallback;

/**
 * The background app-cache query (AppCacheStrategy, on Wi-Fi): runs the cache rules of every
 * installed package against the storage once, so the matches are stored and the next junk scan
 * finds them fresh. Building it runs the query; it blocks, so it is built off the UI thread.
 */
public class AppCacheQuery {
    public static final String TAG = AppCacheQuery.class.getSimpleName();
    /** the request type of background queries */
    private static final int REQUEST_TYPE = 4;

    private int matched = 0;

    public AppCacheQuery() {
        Context context = BaseApplication.getContext();
        List<CacheScanRequest> requests = new ArrayList<CacheScanRequest>();
        for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
            CacheScanRequest request = new CacheScanRequest();
            request.packageName = info.packageName;
            request.type = REQUEST_TYPE;
            requests.add(request);
        }
        if (requests.isEmpty()) {
            return;
        }
        CacheQueryManager manager = new CacheQueryManager(context, new CacheQueryConfig(), false);
        try {
            manager.start(false);
            manager.setLanguage(LanguageSettings.getInstance().getLanguage());
            manager.setPaths(new String[]{FileUtils.getExternalRoot()});
            manager.scan(requests, new QueryCallback() {
                @Override
                public void onQueryStarted(int queryId) {
                }

                @Override
                public void onQueryResult(int queryId, Collection<?> items, boolean isLast) {
                    for (Object object : items) {
                        CacheQueryItem item = (CacheQueryItem) object;
                        if (item.result != null && item.result.pathItems != null) {
                            matched += item.result.pathItems.size();
                        }
                    }
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            }, true, false);
        } finally {
            manager.stop();
        }
        NLog.d(TAG, "%d packages queried, %d cache paths matched", requests.size(), matched);
    }
}
