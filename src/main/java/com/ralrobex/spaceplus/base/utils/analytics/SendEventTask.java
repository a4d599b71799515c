package com.ralrobex.spaceplus.base.utils.analytics;

/**
 * Sends one event at once as a single-event batch when the network is up; otherwise it saves the
 * event through the EventDao for a later upload.
 */
class SendEventTask implements Runnable {
    final EventUploader owner;

    final AnalyticsEvent2 event;

    SendEventTask(EventUploader owner, AnalyticsEvent2 event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if(owner.isNetworkAvailable2()) {
            BatchUploadTask task = new BatchUploadTask(event.parseToJSONObject());
            owner.uploadBatch(task);
        }
        else {
            owner.eventDao.saveEvent(event.parseToJSONObject());
        }
    }
}
