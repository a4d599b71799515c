package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralsadex.framework.notification.NotificationCenter;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralrobex.spaceplus.appmgr.view.appdelete.AnimCallback;

/**
 * Runs when the delete animations finish: asks the float view to hide, passing 500, then publishes
 * an AppEvent2 with eventType 2 on "event_appmgr".
 */
class AppDeleteHandler implements AnimCallback {

    final FloatAppDeleteManager h;

    AppDeleteHandler(FloatAppDeleteManager h)
    {
        this.h = h;
    }

    @Override
    public void onAnimationsDone() {
        h.hideFloatView(500);
        AppEvent2 event2 = new AppEvent2();
        event2.eventType = 2;
        NotificationCenter.defaultCenter().publish("event_appmgr",event2);
    }

}
