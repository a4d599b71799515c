package com.ralrobex.spaceplus.base.queue;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanListener;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanResult;

/**
 * A scan listener that ignores what its subclass does not override. isLast marks the listener of
 * the last scan of a run.
 */
public abstract class AbstractScanCallback implements JunkScanListener {
    public boolean isLast;

    @Override
    public void onScanningItem(String name) {
    }

    @Override
    public void onFoundItemSize(long size, boolean checked, int category) {
    }

    @Override
    public void onScanFinished(JunkRequest request, JunkScanResult result) {
    }
}
