/*
 * Toggles a junk group open or closed on tap and reports which way it went, with the group's type
 * attached to the page event. It always consumes the click so ExpandableListView does not apply
 * its own expand or collapse.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.ExpandableListView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

class JunkGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final JunkActivity activity;

    JunkGroupClickListener(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Once cleaning has started, or before a presenter exists, taps are swallowed and the list
        // stays as it is.
        if (activity.junkPresenter == null || activity.junkPresenter.isCleanStarted()) {
            return true;
        }

        final JunkGroupTitle group = activity.groupTitles.get(groupPosition);
        // Groups with no children are never toggled and send no events.
        if (!group.getChildren().isEmpty()) {
            if (activity.junkList.isGroupExpanded(groupPosition)) {
                activity.junkList.collapseGroup(groupPosition);

                // junkCategoryNames is indexed by list position, so it must have an entry for
                // every group position.
                SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent(JunkActivity.junkCategoryNames[groupPosition] + "_collapse"));
                PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), JunkActivity.getTimePageId(), "4", "2", String.valueOf(group.type));
                DataReportManager2.getInstance().report(reportPageEvent);
            } else {
                activity.junkList.expandGroup(groupPosition);

                SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent(JunkActivity.junkCategoryNames[groupPosition] + "_expand"));
                PageEvent reportPageEvent = new PageEvent(JunkActivity.getPageId(), JunkActivity.getTimePageId(), "5", "2", String.valueOf(group.type));
                DataReportManager2.getInstance().report(reportPageEvent);
            }
        }

        return true;
    }
}
