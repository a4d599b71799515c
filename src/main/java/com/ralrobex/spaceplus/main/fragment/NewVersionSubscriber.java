/*
 * Redraws the menu list through MenuFragment's adapter whenever the topic it is subscribed to
 * fires, ignoring the event id and data.
 */
package com.ralrobex.spaceplus.main.fragment;

import com.ralsadex.framework.notification.TopicSubscriber;

class NewVersionSubscriber implements TopicSubscriber {
    final MenuFragment menuFragment;

    NewVersionSubscriber(MenuFragment thiz) {
        this.menuFragment = thiz;
    }

    @Override
    public void onEvent(String eventId, Object eventData) {
        menuFragment.adapter.notifyDataSetChanged();
    }
}
