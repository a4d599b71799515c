/*
 * Runs 200 ms after PermissionRequestActivity opens app settings: builds a PermissionTipsView for
 * the activity's entry and shows it through CustomToast with fixed flags.
 */
package com.ralrobex.spaceplus.setting;

import com.ralrobex.spaceplus.setting.view.PermissionTipsView;
import com.ralrobex.spaceplus.util.CustomToast;

class ShowTipsRunnable implements Runnable {
    final PermissionRequestActivity activity;


    ShowTipsRunnable(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionTipsView view = PermissionTipsView.newInstance(activity, activity.entry);
        CustomToast.getInstance().showWithFlags(view, true, 270532768);
    }
}
