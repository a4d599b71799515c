/*
 * On any notification event it refreshes the activity's menu fragment adapter and shows
 * mainPointView; the event name and payload are not used.
 */
package com.ralrobex.spaceplus.main;

import android.view.View;

import com.ralsadex.framework.notification.TopicSubscriber;

class MainTopicSubscriber implements TopicSubscriber {

    final MainActivity activity;

    MainTopicSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String event, Object object) {
        activity.menuFragment.refreshAdapter();
        activity.mainPointView.setVisibility(View.VISIBLE);
    }

}
