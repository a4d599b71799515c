/*
 * Runnable that BaseActivity.onStart passes to CommonInfo.execute; it calls
 * DataReportManager2.flush and discards any exception.
 */
package com.ralrobex.spaceplus.base;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class ReportFlushRunnable implements Runnable{

    final BaseActivity activity;
    ReportFlushRunnable(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            DataReportManager2.flush();
        } catch (Exception e) {

        }
    }
}
