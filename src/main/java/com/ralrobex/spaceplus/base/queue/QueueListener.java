/*
 * Receives single stats events and progress counts of total and sent items.
 */
package com.ralrobex.spaceplus.base.queue;

public interface QueueListener {
    void onStatsEvent(StatsEvent se);
    void onProgress(int totalSize, int sentItems);
}
