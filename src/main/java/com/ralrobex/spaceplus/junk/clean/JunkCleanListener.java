package com.ralrobex.spaceplus.junk.clean;

/**
 * Hears the cleans started from the advanced screens (JunkCleanNotifier).
 */
public interface JunkCleanListener {
    void onProgress(int percent);

    /**
     * The checked total of the junk screen after the clean.
     */
    void onTotalSizeChanged(long totalSize);

    /**
     * count rows (from position on, -1 when spread over the list) were taken away for cleaning.
     */
    void onItemsCleaned(int position, int count);

    void onItemRemoved(int position);
}
