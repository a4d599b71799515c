package com.ralrobex.spaceplus.base.utils.analytics;

/**
 * Delay in milliseconds, passed to sendMessageDelayed, before stored events are flushed.
 */
public interface FlushIntervalProvider {
    /* Interval for a new scheduled event upload. */
    long getInterval();
}
