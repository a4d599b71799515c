package com.ralrobex.spaceplus.base.utils.analytics;

/**
 * How many events one upload request carries at most.
 */
public interface BatchSizeProvider {
    int getBatchSize();
}
