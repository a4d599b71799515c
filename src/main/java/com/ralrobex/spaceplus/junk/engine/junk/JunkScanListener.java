/*
 * Receives a junk scan's progress: each scanned item, each found size, and the final result.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

public interface JunkScanListener {
    void onScanningItem(String item);

    void onFoundItemSize(long size, boolean checked, int junkType);

    void onScanFinished(JunkRequest request, JunkScanResult result);

}
