/*
 * Handles the permission re-request made without a dialog after the user returns from app
 * settings. It overrides only onGranted, which records the grant, sets the junk screen's report
 * ids, opens JunkActivity and closes the request activity.
 */
package com.ralrobex.spaceplus.setting;

import android.app.Activity;

import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralsadex.mig.commonframework.permission.core.PermissionHandler;
import com.ralsadex.mig.commonframework.permission.helper.PermissionHelper;

class PermissionJunkCallback extends PermissionHandler {
    final PermissionRequestActivity activity;

    PermissionJunkCallback(PermissionRequestActivity activity, Activity activity2, PermissionHelper helper) {
        super(activity2, helper);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        PermissionChecker.recordGranted();
        JunkActivity.reportPageId = "1002";
        JunkActivity.reportCategoryId = "2";
        ActivityLauncher.startWithClass(activity.context, JunkActivity.class);
        activity.finish();
    }

}
