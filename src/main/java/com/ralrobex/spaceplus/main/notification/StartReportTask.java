/*
 * Runnable queued by MyNotificationReceiver that reports a StartEvent("2") and then disables start
 * reporting, so the receiver stops queuing it. If report throws, the exception is swallowed and
 * the disable step is skipped.
 */
package com.ralrobex.spaceplus.main.notification;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.StartEvent;

class StartReportTask implements Runnable {
    final MyNotificationReceiver receiver;

    StartReportTask(MyNotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            StartEvent event = new StartEvent("2");
            DataReportManager2.getInstance().report(event);
            DataReportManager.getInstance().setReportStartEnabled(false);
        } catch (Exception ignore) {
        }
    }
}
