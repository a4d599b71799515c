/*
 * When the delete animation reports it is done, hides the toast after 500 ms and publishes an
 * AppEvent2 of type 2 on the "event_appmgr" channel.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralrobex.spaceplus.appmgr.view.appdelete.AnimCallback;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.notification.NotificationCenter;

class ToastAnimationListener implements AnimCallback {
    final ToastAppDeleteManager owner;

    ToastAnimationListener(ToastAppDeleteManager owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationsDone() {
        NLog.i(ToastAppDeleteManager.TAG,"access--remove--finish--hidefloatview");
        // The toast hide waits 500 ms, but hideFloatView stops the uninstall and clears the
        // package list right away, before the event below is published.
        owner.hideFloatView(500);
        AppEvent2 evt = new AppEvent2();
        evt.eventType = 2;
        NotificationCenter.defaultCenter().publish("event_appmgr", evt);
    }
}
