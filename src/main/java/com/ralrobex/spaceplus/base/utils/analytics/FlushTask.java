package com.ralrobex.spaceplus.base.utils.analytics;

/**
 * Runnable that clears the uploader's scheduled flag, then loads all stored events and uploads
 * them in batch-sized pieces.
 */
class FlushTask implements Runnable {
    final FlushHandler handler;

    final EventUploader owner;

    FlushTask(FlushHandler handler, EventUploader owner){
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is cleared before loading, so a ScheduleEventTask arriving meanwhile can post
        // the next delayed flush.
        owner.scheduled = false;
        EventBatch batch = owner.loadNextBatch();
        if(batch != null) {
            owner.uploadBatch(batch);
        }
    }
}
