package com.ralrobex.spaceplus.junk.cache;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralsadex.framework.log.NLog;

/**
 * Counts what the cache rules gave, per clean type, for one stage of the query (kind 5: lookup,
 * kind 7: matching on the storage), and reports each batch to the analytics.
 */
public class CacheStatsReporter {
    private static final String TAG = CacheStatsReporter.class.getSimpleName();
    private final CacheQueryConfig config;
    private final int kind;
    private long repaired;

    public CacheStatsReporter(CacheQueryConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    /**
     * @param careful  rules to clean with care
     * @param advice   rules that only advise
     * @param noNotice rules to clean without notice
     * @param total    rules with an answer
     */
    public void reportCounts(int careful, int advice, int noNotice, int total) {
        if (total <= 0) {
            return;
        }
        NLog.d(TAG, "kind %d: %d/%d/%d of %d", kind, careful, advice, noNotice, total);
        if (config != null && config.contains("no_report", String.valueOf(kind))) {
            return;
        }
        AnalyticsManager.getInstance().report(new AnalyticsEvent("3,9," + kind,
                careful + "-" + advice + "-" + noNotice + "-" + total));
    }

    /**
     * Path items of one package that went to matching.
     */
    public synchronized void reportRepairedCount(int count) {
        repaired += count;
        NLog.d(TAG, "kind %d: %d items matched so far", kind, repaired);
    }
}
