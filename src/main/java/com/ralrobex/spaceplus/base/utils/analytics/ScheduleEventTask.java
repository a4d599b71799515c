package com.ralrobex.spaceplus.base.utils.analytics;

import android.os.Message;

/**
 * Stores an event and, if the network is up and no flush is pending, posts one delayed WHAT_FLUSH
 * message. The stored events are then uploaded after the provider's interval.
 */
class ScheduleEventTask implements Runnable {
    final EventUploader owner;

    final AnalyticsEvent2 event;

    ScheduleEventTask(EventUploader owner, AnalyticsEvent2 event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.eventDao.saveEvent(event.parseToJSONObject());
        // Offline, the event only stays stored until a network change or a later flush uploads it.
        if(owner.isNetworkAvailable2()) {
            if(!owner.scheduled) {
                owner.scheduled = true;

                Message message = owner.flushHandler.obtainMessage();
                message.what = FlushHandler.WHAT_FLUSH;
                owner.flushHandler.sendMessageDelayed(message, owner.intervalProvider.getInterval());
            }
        }
    }
}
