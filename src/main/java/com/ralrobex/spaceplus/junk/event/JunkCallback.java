package com.ralrobex.spaceplus.junk.event;

/**
 * Hears the results of cleans done on an advanced screen (JunkReporter).
 */
public interface JunkCallback {
    /**
     * The checked total of the junk screen after the clean.
     */
    void onTotalSizeChanged(long totalCheckedSize);

    void onCountChanged(int count);

    /**
     * @param checkedCount checked rows left
     * @param changed      rows that were cleaned
     */
    void onCheckedChanged(int checkedCount, int changed);

    void onProgress(int progress);
}
