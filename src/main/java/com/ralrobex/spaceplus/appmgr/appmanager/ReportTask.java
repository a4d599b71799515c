package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

/**
 * Runs DataReportManager2.report() on the executor; any exception is swallowed.
 */
class ReportTask implements Runnable {

    final UsedStatManager monitor;

    ReportTask(UsedStatManager m)
    {
        monitor = m;
    }

    @Override
    public void run() {
        try {
            DataReportManager2.report();
        }catch (Exception e)
        {

        }
    }
}
