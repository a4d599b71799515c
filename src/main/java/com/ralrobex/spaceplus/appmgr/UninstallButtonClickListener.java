/*
 * Prepares an uninstall of the selected apps. It cancels the pending status check, labels the
 * current page's item, copies the shared selection into the activity's uninstall lists, and
 * reports the click.
 */
package com.ralrobex.spaceplus.appmgr;

import android.view.View;

import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;

import java.util.ArrayList;

class UninstallButtonClickListener implements View.OnClickListener {

    final AppMgrActivity activity;

    UninstallButtonClickListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isAccessibilityOpen = AccessibilityChecker.isServiceEnabled(activity.context, activity.getPackageName(), MonitorAccessibilityService.class.getName());
        boolean hadNoCheck = !AccessibilityChecker.isEnabled();
        activity.handler.removeCallbacks(AppMgrActivity.delayedStatusCheck);
        // With the monitor service on and no check recorded, firstLoad is cleared, so
        // UninstallTipRunnable will not show its dialog.
        if (isAccessibilityOpen && hadNoCheck) {
            activity.firstLoad = false;
        }
        int pagerPosition = activity.viewPager.getCurrentItem();
        if (pagerPosition >= 0 && pagerPosition < activity.tabPages.size()) {
            AppFreqBaseView freqBaseView = activity.tabPages.get(pagerPosition);
            freqBaseView.setItemLabel(pagerPosition, activity.entrySource);
        }
        // sharedPackageList is replaced with this selection, while uninstallMarkList keeps its
        // earlier entries and grows until UninstallTipRunnable or the clear task resets it.
        activity.sharedPackageList = new ArrayList<>();
        for (int i = 0; i < AppFreqBaseView.selectedList.size(); i++) {
            activity.sharedPackageList.add(AppFreqBaseView.selectedList.get(i));
            activity.uninstallMarkList.add(AppFreqBaseView.selectedList.get(i));
        }
        activity.reportUncheckedEvent(isAccessibilityOpen && hadNoCheck);
    }
}
