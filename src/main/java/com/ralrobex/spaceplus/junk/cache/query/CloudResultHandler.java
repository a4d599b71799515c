package com.ralrobex.spaceplus.junk.cache.query;

import space.junk.cache.CacheQueryItem;

/**
 * Collects the store's answers to one query: how many of the expected items have one, and how
 * many of those must still be asked elsewhere.
 */
public class CloudResultHandler {
    final CacheQueryManager owner;
    final int expected;
    private int answered = 0;
    private int needCloud = 0;

    CloudResultHandler(CacheQueryManager owner, int expected) {
        this.owner = owner;
        this.expected = expected;
    }

    public synchronized void onAnswered(CacheQueryItem item) {
        answered++;
        if (item.needCloud) {
            needCloud++;
        }
    }

    /**
     * Every item has an answer that needs nothing more.
     */
    public synchronized boolean isComplete() {
        return answered >= expected && needCloud == 0;
    }
}
