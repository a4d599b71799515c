/*
 * Sends one analytics event through the application's tracker when the attached view is clicked;
 * the click has no other effect.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

class MoveAppsClickListener implements View.OnClickListener {
    final JunkAdvancedUninstallActivity activity;

    MoveAppsClickListener(final JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpaceApplication instance = SpaceApplication.getInstance();
        // The tracker is fetched from the application singleton on every click, and the event
        // label is a fixed string.
        instance.getTracker().send(AnalyticsHelper.buildEvent("\u5e94\u7528\u7ba1\u7406-\u79fb\u52a8\u5e94\u7528"));
    }
}
