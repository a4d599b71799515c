/*
 * Background Runnable started from MainActivity.onCreate that first flushes and then uploads
 * pending DataReportManager2 reports.
 */
package com.ralrobex.spaceplus.main;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class DataReportFlushTask implements Runnable {

    final MainActivity activity;

    DataReportFlushTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception from either call is swallowed without logging, and an exception from
        // flushPending also skips uploadPending.
        try {
            DataReportManager2.flushPending();
            DataReportManager2.uploadPending();
        } catch (Exception e) {

        }
    }
}
