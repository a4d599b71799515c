/*
 * Runnable that passes a time value fixed at construction to DataReportManager2.reportTime,
 * catching any exception so a reporting failure does not propagate out of run.
 */
package com.ralrobex.spaceplus.main.fragment;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class ReportTimeTask implements Runnable {

    final MainFragment fragment;
    final long time;

    ReportTimeTask(MainFragment thiz, long time) {
        this.fragment = thiz;
        this.time = time;
    }

    @Override
    public void run() {
        try {
            DataReportManager2.reportTime(time);
        } catch (Exception ignored) {
        }
    }
}
