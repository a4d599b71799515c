/*
 * Runnable queued by MyNotificationReceiver through CommonInfo.execute. It calls
 * DataReportManager2.flush and swallows any exception, so a failed flush does not propagate out of
 * run().
 */
package com.ralrobex.spaceplus.main.notification;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class FlushReportTask implements Runnable {
    final MyNotificationReceiver receiver;

    FlushReportTask(MyNotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            DataReportManager2.flush();
        } catch (Exception ignore) {
        }
    }
}
