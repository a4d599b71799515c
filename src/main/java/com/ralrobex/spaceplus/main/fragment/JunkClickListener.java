/*
 * Handles taps on the junk entry. If PermissionChecker says not all permissions are granted, it
 * opens the permission request screen with code "1004". Otherwise it sets JunkActivity's static
 * report fields and opens the junk screen. Either way it then reports a page event with the
 * fragment's storage text and sends an analytics hit.
 */
package com.ralrobex.spaceplus.main.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;

// 垃圾按钮点击事件监听器
class JunkClickListener implements OnClickListener {
    final MainFragment mainFragment;

    JunkClickListener(MainFragment thiz) {
        this.mainFragment = thiz;
    }

    @Override
    public void onClick(View v) {
        if (!PermissionChecker.isAllGranted()) {
            ActivityLauncher.launch(mainFragment.activity, PermissionRequestActivity.class, "1004");
        } else {
            // The report fields are set only on the granted path; on the permission path they keep
            // whatever values they already held.
            JunkActivity.reportPageId = "1002";
            JunkActivity.reportCategoryId = "1";
            ActivityLauncher.launch(mainFragment.activity, JunkActivity.class);
        }
        // The event and hit are sent on both branches, so a tap that only reaches the permission
        // screen is still counted.
        PageEvent junkEvent = new PageEvent(MainActivity.getPageId(), "1002", "6", "2", mainFragment.getSdText());
        DataReportManager2.getInstance().report(junkEvent);
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("ScanView_Junk"));
    }
}
