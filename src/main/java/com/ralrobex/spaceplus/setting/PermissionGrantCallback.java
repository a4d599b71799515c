/*
 * Reacts to the result of the storage permission request started by
 * PermissionRequestActivity.requestPermission. On a grant it records the grant, opens the boost
 * flow or the junk screen depending on the activity's from value, closes the activity and reports
 * an event. On a denial it closes and reports. On never-ask-again it opens settings only if
 * settings can be opened and a request was made before; otherwise it sets that flag and closes.
 */
package com.ralrobex.spaceplus.setting;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralsadex.mig.commonframework.permission.core.PermissionHandler;
import com.ralsadex.mig.commonframework.permission.helper.PermissionHelper;

class PermissionGrantCallback extends PermissionHandler {
    final PermissionRequestActivity activity;

    PermissionGrantCallback(PermissionRequestActivity activity, Activity activity2, PermissionHelper helper) {
        super(activity2, helper);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        PermissionChecker.recordGranted();
        // isEmpty guards against from being null, which happens when the launching intent has no
        // such extra; only the exact value "bst" picks the boost path.
        if (!TextUtils.isEmpty(activity.from) && activity.from.equals("bst")) {
            OneKeyBoost.launchMainWithBoost(activity.context);
        } else {
            // The static report ids are assigned before JunkActivity is started.
            JunkActivity.reportPageId = "1002";
            JunkActivity.reportCategoryId = "2";
            ActivityLauncher.startWithClass(activity.context, JunkActivity.class);
        }
        activity.finish();
        PageEvent pageEvent = new PageEvent(activity.entry, "2020", "1", "2");
        DataReportManager2.getInstance().report(pageEvent);
        PermissionChecker.setGranted(true);
    }

    @Override
    protected void onDenied() {
        activity.finish();
        PageEvent pageEvent = new PageEvent(activity.entry, "2020", "2", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }

    @Override
    protected void onNeverAskAgain() {
        // The first never-ask-again only sets the requested-before flag and closes. A later one,
        // if settings can be opened, opens the settings page and leaves the activity open so
        // onResume can re-request.
        if (BoostHelper.canOpenSettings() && PermissionChecker.hasRequestedBefore()) {
            activity.openAppSettings();
            activity.pendingSettingsReturn = true;
        } else {
            PermissionChecker.setRequestedBefore(true);
            activity.finish();
            PageEvent pageEvent = new PageEvent(activity.entry, "2020", "2", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }
    }
}
