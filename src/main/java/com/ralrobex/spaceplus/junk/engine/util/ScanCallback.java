/*
 * Scan hooks: ignore checks plus path, item, progress and completion reports.
 */
package com.ralrobex.spaceplus.junk.engine.util;

public interface ScanCallback {
    void reportProgress(int i);

    void onPathScanned(String s, int i);

    boolean isIgnored(String s);

    void onCompleted();

    void onItemFound(String s);
}
