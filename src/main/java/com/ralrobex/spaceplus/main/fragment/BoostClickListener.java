/*
 * Handles taps on the boost entry. It reports a page event carrying the fragment's memory text,
 * sets the static entry fields on BoostActivity, asks the fragment to open boost and finally sends
 * an analytics hit.
 */
package com.ralrobex.spaceplus.main.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

class BoostClickListener implements OnClickListener {
    final MainFragment mainFragment;

    BoostClickListener(MainFragment thiz) {
        this.mainFragment = thiz;
    }

    // boost点击事件
    @Override
    public void onClick(View v) {
        PageEvent boostEvent = new PageEvent(MainActivity.getPageId(), "1002", "7", "2", mainFragment.getMemText());
        DataReportManager2.getInstance().report(boostEvent);
        // These static fields are assigned before openBoost is called, and being static they keep
        // these values for any later access.
        BoostActivity.pageId = "1002";
        BoostActivity.entryType = "1";
        mainFragment.openBoost();

        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("ScanView_Boost"));
    }
}
