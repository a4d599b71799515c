/*
 * Hides the activity's back image while the toggle is on and shows it again when the toggle is
 * off.
 */
package com.ralrobex.spaceplus.appmgr;

import android.view.View;

import com.ralrobex.spaceplus.appmgr.view.OnToggleListener;

class AppMgrBarVisibilityListener implements OnToggleListener {

    final AppMgrActivity activity;

    AppMgrBarVisibilityListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        activity.backImage.setVisibility(on ? View.GONE : View.VISIBLE);
    }
}
