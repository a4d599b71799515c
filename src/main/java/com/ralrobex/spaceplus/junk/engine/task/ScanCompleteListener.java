package com.ralrobex.spaceplus.junk.engine.task;

import com.ralrobex.spaceplus.junk.engine.bean.PathInfo;

/**
 * Receives the cache paths the root cache scan finds, then its end.
 */
public interface ScanCompleteListener {
    void onScanFinished(boolean suspended);

    void onPathFound(PathInfo item);
}
