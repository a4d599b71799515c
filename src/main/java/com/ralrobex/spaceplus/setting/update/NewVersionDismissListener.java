/*
 * Handles the close control of NewVersionDialog. It dismisses the dialog, publishes a NewVersion
 * notification and reports the close through two reporting channels. On a forced update it also
 * finishes the host activity, and the analytics hit it sends depends on the force-update flag.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.notification.NotificationCenter;

class NewVersionDismissListener implements View.OnClickListener {
    final NewVersionDialog owner;
    final boolean forceUpdate;

    NewVersionDismissListener(NewVersionDialog owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }


    @Override
    public void onClick(View v) {
        // Dismissed before any reporting, so a failure while reporting still leaves the dialog
        // closed.
        owner.dismiss();
        NotificationCenter.defaultCenter().publish("NewVersion", "1");
        //上报数据
        PageEvent event = new PageEvent(MainActivity.getPageId(), "1005", "2", "2");
        DataReportManager2.getInstance().reportEvent(event);
        AnalyticsManager.getInstance().report(new AnalyticsEvent("7,3,3"));
        // On a forced update, closing also finishes the dialog's context, which the cast requires
        // to be a MainActivity; a null context skips only the finish.
        if (forceUpdate) {
            if (owner.context != null) {
                ((MainActivity) owner.context).finish();
            }
            AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("update_forceUpdate_nextTime"));
        } else {
            NLog.d(NewVersionDialog.TAG, "new version dialog dismiss");
            AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("update_nextTime"));
        }
    }
}
