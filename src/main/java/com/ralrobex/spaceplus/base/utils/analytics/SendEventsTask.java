package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends a list of events. Online, it converts each event to JSON and uploads them as one batch,
 * either directly or through uploadBatch's splitting. Offline, it saves them one at a time. Any
 * exception is swallowed, so a failure partway through the offline loop leaves the earlier events
 * saved and the rest unsaved.
 */
class SendEventsTask implements Runnable {
    final EventUploader owner;

    final List events;

    final boolean flush;

    SendEventsTask(EventUploader owner, List events, boolean flush) {
        this.owner = owner;
        this.events = events;
        this.flush = flush;
    }

    @Override
    public void run() {
        try {
            // A null list is a no-op.
            if(events == null) {
                return;
            }
            if(owner.isNetworkAvailable2()) {
                // Create a batch
                List<JSONObject> eventsBatchData = new LinkedList<>();
                for(int i=0; i< events.size(); i++){
                    // Each element must be an AnalyticsEvent2. Any other type throws
                    // ClassCastException, which the outer catch swallows, so nothing is uploaded.
                    AnalyticsEvent2 event = (AnalyticsEvent2) events.get(i);
                    eventsBatchData.add(event.parseToJSONObject());
                }
                BatchUploadTask task = new BatchUploadTask(eventsBatchData);
                // For example, 45 events run as a single batch when flushing, but uploadBatch runs
                // them as 20, 20 and 5.
                if(flush) {
                    // Flushing: upload the whole batch right here.
                    task.run();
                }
                else {
                    // uploadBatch() splits the batch into smaller ones
                    // when it holds too many events.
                    owner.uploadBatch(task);
                }
            }
            else {
                // Store the new events
                for(int i=0; i< events.size(); i++){
                    AnalyticsEvent2 event = (AnalyticsEvent2) events.get(i);
                    owner.eventDao.saveEvent(event.parseToJSONObject());
                }
            }
        }
        catch(Exception e) {
            // Ignored.
        }
    }
}
