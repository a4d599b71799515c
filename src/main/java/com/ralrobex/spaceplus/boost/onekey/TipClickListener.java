/*
 * Handles a tap on the tip's button, branching on the tip type captured at construction. The
 * cleaned tip opens the permission screen or the boost-flavoured main screen, the initial tip
 * opens the main screen, and the super-boost tip resets the accessibility check, drops the toast
 * callback and stores state 3. Each branch reports a PageEvent that differs from the display event
 * only by "1" in its third field, and the toast is hidden in every case.
 */
package com.ralrobex.spaceplus.boost.onekey;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostPreferences;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.CustomToast;
import com.ralrobex.spaceplus.util.PermissionChecker;

final class TipClickListener implements View.OnClickListener {
    final int type;

    TipClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Context context = SpaceApplication.getContext();

        PageEvent event = null;
        switch (type) {
            case OneKeyBoost.TYPE_SHOW_CLEANED:
                // Without the permission the user is sent to PermissionRequestActivity with entry
                // and source extras instead of the boost.
                if (!PermissionChecker.isGranted()) {
                    Intent intent = new Intent(context, PermissionRequestActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("entry", "1004");
                    intent.putExtra("from", "bst");
                    ActivityLauncher.start(context, intent);
                } else {
                    OneKeyBoost.launchMainWithBoost(context);
                }
                event = new PageEvent("5013", "5014", "1", "2");
                break;
            case OneKeyBoost.TYPE_SHOW_INIT:
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Set before the launch so MainActivity sees the page id from this start.
                MainActivity.pageId = "5016";
                ActivityLauncher.start(context, mainIntent);
                event = new PageEvent("5013", "5016", "1", "2");
                break;
            case OneKeyBoost.TYPE_SHOW_SUPER_BOOST:
                {
                    AccessibilityChecker.reset(context);
                    // Removes the QuickBoostLauncher callback that fillTipViews registered, before
                    // hide runs at the end; state 3 then satisfies the state half of
                    // isAccessibilityEnabled.
                    CustomToast.getInstance().clearCallback();
                    BoostPreferences.getInstance().setSuperAccelerateState(3);
                    event = new PageEvent("5013", "5015", "1", "2");
                    break;
                }
        }
        if (event != null) {
            DataReportManager2.getInstance().report(event);
        }
        // Runs for every type, including ones no case matched.
        CustomToast.getInstance().hide();
    }

}
