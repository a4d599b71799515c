/*
 * Runnable that checks the last upgrade and then initialises DataReportManager2, in that order;
 * any exception from either step is swallowed.
 */
package com.ralrobex.spaceplus.base.strategy;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class DataReportTask implements Runnable {

    final SecularService service;

    DataReportTask(SecularService sv) {
        service = sv;
    }

    @Override
    public void run() {
        try {
            DataReportManager2.checkLastUpgrade();
            DataReportManager2.init();
        } catch (Exception e) {
        }
    }
}
