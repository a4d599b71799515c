package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.base.utils.analytics.TaskTimeRecorder;

/**
 * Readies the shared state a junk scan uses: the storage root (it may have been remounted) and
 * the per-task timing of the previous scan.
 */
public class ScanPreparer {
    public static void prepare() {
        FileUtils.prepare();
        TaskTimeRecorder.getInstance().clear();
    }
}
