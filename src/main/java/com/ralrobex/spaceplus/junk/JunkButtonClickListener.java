/*
 * Handles taps on the main junk button according to the activity's buttonState: while scanning it
 * stops the scan, and in the clean state it either warns that nothing is selected or hands off to
 * reportCleanResults. Other states do nothing.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.PermissionUtil;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;

class JunkButtonClickListener implements View.OnClickListener {

    final JunkActivity activity;

    JunkButtonClickListener(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.buttonState) {
            case SCANING: {
                // A scan that has already finished cannot be stopped, so the tap is ignored
                // without sending any events.
                if (activity.scanFinished) {
                    return;
                }

                SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("Junk_Stop"));
                // Which report is sent depends on whether the permission check passes: a page
                // event when granted, an analytics event otherwise.
                if (PermissionUtil.isGranted()) {
                    PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), "2001", "2", "2");
                    DataReportManager2.getInstance().report(reportPageEvent);
                } else {
                    AnalyticsManager.getInstance().trackEvent(new AnalyticsEvent("3,7,5"));
                }
                activity.cleanButton.setClickable(false);
                // This static flag is read by JunkFlameAnimEndCallback, where it prevents
                // markScanTime after a user-stopped scan.
                JunkActivity.fromCompletion = true;

                activity.junkPresenter.cancelScan();
                break;
            }

            case CLEAN: {
                // With zero selected items only a toast and a report are issued; no cleaning work
                // starts.
                if (activity.selectedCount == 0) {
                    Toast.makeText(activity, R.string.hf, Toast.LENGTH_SHORT).show();
                    PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), JunkActivity.getTimePageId(), "", "6", "115");
                    DataReportManager2.getInstance().report(reportPageEvent);
                } else {
                    SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("Junk_Clean"));
                    PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), JunkActivity.getTimePageId(), "2", "2");
                    DataReportManager2.getInstance().report(reportPageEvent);

                    activity.pinnedHeaderHolder.loadingView.setVisibility(View.INVISIBLE);
                    // animationBlockedFlag is set before reportCleanResults runs, so that call
                    // already sees it.
                    activity.animationBlockedFlag = true;
                    activity.reportCleanResults();
                }
                break;
            }
        }
    }
}
