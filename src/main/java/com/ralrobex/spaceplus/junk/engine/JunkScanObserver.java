package com.ralrobex.spaceplus.junk.engine;

/**
 * Observer of a walk over junk files: the sizes and items it meets, and which paths it must leave.
 */
public interface JunkScanObserver {
    int getScanState();

    void onSizeScanned(long size);

    void onJunkItem(String item);

    void onParentItem(String parent);

    boolean isProtected(String path);

    void onScanListItem(String item);

    void onIgnoreListItem(String item);
}
