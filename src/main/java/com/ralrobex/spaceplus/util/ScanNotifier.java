package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.util.scan.ScanStateTracker;
import com.ralsadex.framework.log.NLog;

/**
 * Told when the junk engine finished a scan.
 */
public class ScanNotifier {
    private static final String TAG = ScanNotifier.class.getSimpleName();

    public static void notifyScanFinished() {
        ScanStateTracker tracker = ScanStateTracker.getInstance();
        tracker.finish();
        NLog.d(TAG, "junk scan finished in %d ms", tracker.getDuration());
    }
}
