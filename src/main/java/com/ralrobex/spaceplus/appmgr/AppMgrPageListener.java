/*
 * Keeps the activity in step with the selected tab. It records the new and previous tab, reports
 * the switch, reapplies the bottom bar state from pendingRefresh, and calls refreshTabData for the
 * new position.
 */
package com.ralrobex.spaceplus.appmgr;

import android.support.v4.view.ViewPager;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;

class AppMgrPageListener implements ViewPager.OnPageChangeListener {

    final AppMgrActivity activity;

    AppMgrPageListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The old tab is read before currentTab is overwritten, because reportTabSwitch needs it.
        int prevPosition = activity.currentTab;
        activity.currentTab = position;
        // Event codes are the position plus 2, so tab 1 reports "5,1,3".
        AnalyticsEvent event = new AnalyticsEvent("5,1," + String.valueOf(position + 2));
        AnalyticsManager.getInstance().report(event);
        if (activity.pendingRefresh) {
            activity.setBottomLayoutVisible(true);
        } else {
            activity.setBottomLayoutVisible(false);
        }
        activity.refreshTabData(position, false);

        activity.reportTabSwitch(prevPosition, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
