/*
 * Background task that reports entry "1" only when MainActivity was opened from the splash screen;
 * any exception is swallowed without logging.
 */
package com.ralrobex.spaceplus.main;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class PageReportTask implements Runnable {

    final MainActivity activity;

    PageReportTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (MainActivity.launchedFromSplash) {
                DataReportManager2.reportEntry("1");
            }
        } catch (Exception e) {

        }
    }
}
