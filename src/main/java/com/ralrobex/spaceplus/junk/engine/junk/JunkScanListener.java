package com.ralrobex.spaceplus.junk.engine.junk;

public interface JunkScanListener {
    void onFoundItem(String item);

    void onFoundItemSize(long size, boolean checked, int junkType);

    void onScanEnd(JunkRequest request, JunkScanResult result);

}
