package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;

/**
 * What follows a finished clean: the stored standard junk size goes to zero (what is left is what
 * the user chose to keep, so the junk notification stops asking) and stale app cache sizes are
 * dropped.
 */
class CleanFinishAction {
    void execute() {
        JunkSizeManager.getInstance().notifyJunkSize(1, 0);
        SystemCacheManager.trimCache();
    }
}
