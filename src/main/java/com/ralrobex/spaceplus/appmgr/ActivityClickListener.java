/*
 * Forwards each click to the activity's onToggleClicked, casting the clicked view to TextView, so
 * it should only be set on TextViews.
 */
package com.ralrobex.spaceplus.appmgr;

import android.view.View;
import android.widget.TextView;

class ActivityClickListener implements View.OnClickListener {

    final AppMgrActivity activity;

    ActivityClickListener(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onToggleClicked((TextView) v);
    }
}
