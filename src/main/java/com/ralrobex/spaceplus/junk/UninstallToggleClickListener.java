/*
 * Handles the quick-uninstall button in the menu popup, using the tip text to learn the current
 * state. The popup always closes first. Then the text picks one of three branches, each of which
 * sets AccessibilityChecker and sends the same action to two analytics sinks. Text that matches
 * none of the three strings does nothing more.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;

class UninstallToggleClickListener implements View.OnClickListener {
    final JunkAdvancedUninstallActivity activity;
    UninstallToggleClickListener(JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.menuPopup.dismiss();
        String btnText = activity.tipText.getText().toString().trim();
        // The cb branch only opens the checker's settings and sets boostRequested; it leaves the
        // tip and button texts unchanged.
        if (btnText.equals(ResourceUtil.getString(R.string.cb))) {
            AccessibilityChecker.setEnabled(false);
            AccessibilityChecker.openSettings(activity);
            this.activity.boostRequested = true;
            SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-开启快捷卸载"));
            AnalyticsManager.getInstance().report(new AnalyticsEvent("5,1,7"));
        } else if (btnText.equals(ResourceUtil.getString(R.string.ca))) {
            AccessibilityChecker.setEnabled(true);
            this.activity.tipText.setText(ResourceUtil.getString(R.string.cp));
            this.activity.accessibilityButton.setText(ResourceUtil.getString(R.string.ci));
            SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-关闭快捷卸载"));
            AnalyticsManager.getInstance().report(new AnalyticsEvent("5,1,8"));
        } else if (btnText.equals(ResourceUtil.getString(R.string.cp))) {
            AccessibilityChecker.setEnabled(false);
            this.activity.tipText.setText(ResourceUtil.getString(R.string.ca));
            this.activity.accessibilityButton.setText(ResourceUtil.getString(R.string.cc));
            SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("应用管理-使用快捷卸载"));
            AnalyticsManager.getInstance().report(new AnalyticsEvent("5,1,9"));
        }
    }
}
