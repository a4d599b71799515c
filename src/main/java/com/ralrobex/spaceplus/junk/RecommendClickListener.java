/*
 * Click handler for a recommendation entry on JunkActivity: it reports analytics page events
 * chosen by the entry's target screen, opens that screen, then finishes JunkActivity.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;

class RecommendClickListener implements View.OnClickListener {
    final JunkActivity activity;
    final RecommendDisplayBean bean;
     RecommendClickListener(JunkActivity activity,RecommendDisplayBean bean){
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        // Targets are matched by Class identity: AppMgrActivity sends one event, BoostActivity
        // sends two, and any other target sends none.
        if (bean.target == AppMgrActivity.class) {
            PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "3", "2");
            DataReportManager2.getInstance().report(pageEvent);
        } else if (bean.target == BoostActivity.class) {
            PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "2", "2");
            DataReportManager2.getInstance().report(pageEvent);

            PageEvent automaticBoostPageEvent = new PageEvent(JunkActivity.getPageId(), "2004", "6", "2");
            DataReportManager2.getInstance().report(automaticBoostPageEvent);
        }
        // The launch runs for every target, reported or not, and JunkActivity finishes right
        // after, so it leaves the back stack behind the opened screen.
        ActivityLauncher.launch(activity, bean.target, "2003");
        activity.finish();
    }
}
