/*
 * Reports a move-apps click to both analytics channels. It then asks the current tab page to
 * update the item whose position equals the page index.
 */
package com.ralrobex.spaceplus.appmgr;

import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

class MoveAppsClickListener implements View.OnClickListener {

    final AppMgrActivity activity;

    MoveAppsClickListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-移动应用"));
        int pagePosition = activity.viewPager.getCurrentItem();
        // The code is 19 plus the page index, so page 0 reports "5,1,19" and page 2 reports
        // "5,1,21".
        AnalyticsEvent event = new AnalyticsEvent("5,1," + String.valueOf(19 + pagePosition));
        AnalyticsManager.getInstance().report(event);
        // The bounds check skips an index that has no page in tabPages.
        if (pagePosition >= 0 && pagePosition < activity.tabPages.size()) {
            AppFreqBaseView freqBaseView = activity.tabPages.get(pagePosition);
            freqBaseView.notifyItemChanged(pagePosition);
        }
    }
}
