/*
 * Drawer toggle that sends page analytics as the main screen's drawer opens and closes. Opening
 * resets the activity's elapsed-time start and reports a page event of type "1". Closing reports a
 * page event of type "2" and the time spent since that reset, then sets MainActivity.pageId to
 * "5001", which later events read through getPageId.
 */
package com.ralrobex.spaceplus.main;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralsadex.framework.log.NLog;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity mainActivity;

    /**
     * Both activity arguments are expected to be the same MainActivity: one for callbacks, the
     * other for the superclass.
     */
    MainDrawerToggle(MainActivity activity, Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity2, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        NLog.d(MainActivity.TAG5, "Drawer is close");

        PageEvent event = new PageEvent("1002", "5001", "5", "2");
        DataReportManager2.getInstance().report(event);


        // Elapsed time here is measured from the resetStartTime call in onDrawerOpened.
        PageTimeEvent event2 = new PageTimeEvent("1002", "5001", mainActivity.getElapsedTime() + "");
        DataReportManager2.getInstance().report(event2);


        MainActivity.pageId = "5001";
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        // Resets the timer before the open event so the later close reports only the time the
        // drawer was open.
        mainActivity.resetStartTime();
        PageEvent event = new PageEvent("1002", "5001", "", "1");
        DataReportManager2.getInstance().report(event);


        NLog.d(MainActivity.TAG5, "Drawer is open");
    }
}
