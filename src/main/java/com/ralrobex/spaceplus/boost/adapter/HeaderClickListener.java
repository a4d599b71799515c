/*
 * Handles the header button. When the app's accessibility service is already on, it records guide
 * state 3, shows a toast, refreshes the activity's menu item and decides again whether the header
 * stays. Otherwise it opens the accessibility settings, records state 2 and sets mIsJumpToAcc on
 * the activity. Both branches end with the same page event report.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralsadex.mig.commonframework.common.ToastUtil;
import com.hawk.clean.spaceplus.R;

class HeaderClickListener implements View.OnClickListener {
    final ProcessListAdapter adapter;

    HeaderClickListener(ProcessListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (AccessibilityChecker.isServiceEnabled(SpaceApplication.getContext(), SpaceApplication.getContext().getPackageName(),
                MonitorAccessibilityService.class.getName())) {
            BoostPreferences.getInstance().setSuperAccelerateState(3);
            ToastUtil.show(R.string.dh);
            BoostActivity activity = this.adapter.getActivity();
            if (activity != null) {
                activity.updateSuperAccelerateMenuItemUI();
            }
            // hasHeader is recomputed before a full refresh because adding or removing the header
            // shifts every row position by one.
            adapter.hasHeader = OneKeyBoost.shouldShowSpeedWording();
            adapter.notifyDataSetChanged();
        } else {
            // Settings are opened before the state is written; state 2 matches the
            // guide-in-progress meaning documented in BoostPreferences.
            AccessibilityChecker.openSettings(SpaceApplication.getContext());
            BoostPreferences.getInstance().setSuperAccelerateState(2);
            BoostActivity activity = this.adapter.getActivity();
            if (activity != null) {
                activity.mIsJumpToAcc = true;
                activity.updateSuperAccelerateMenuItemUI();
            }
        }
        PageEvent event = new PageEvent(BoostActivity.getPageId(), "3002", "8", "2");
        DataReportManager2.getInstance().report(event);
    }
}
