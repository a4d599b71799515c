package com.ralrobex.spaceplus.base.stats;

/**
 * Counts a named event with an outside statistics service.
 */
public interface StatisticsReporter {
    void onEvent(String eventTag);
}
