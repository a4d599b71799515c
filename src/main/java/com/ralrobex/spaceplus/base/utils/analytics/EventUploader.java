/*
 * Collects analytics events and gets them to the server, either at once or through the EventDao
 * store. Public calls wrap work in Runnable tasks run by CommonInfo.execute, and those tasks call
 * back into this class to load stored events, upload them in pieces sized by the batch size
 * provider, or persist them. Scheduled events are saved and uploaded later through FlushHandler's
 * delayed message. The volatile scheduled flag is shared between ScheduleEventTask and FlushTask.
 * Network changes reported to NetworkChangeListener either persist drained tasks or upload stored
 * events.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.framework.network.NetworkHelper.NetworkInductor;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class EventUploader {
    static final String TAG = EventUploader.class.getSimpleName();

    /**
     * Static, so every EventUploader in the process shares this one queue; drainPendingTasks
     * empties it.
     */
    private static final BlockingQueue<Runnable> pendingTasks = new LinkedBlockingQueue<>();

    /**
     * ScheduleEventTask sets it when it posts a delayed flush, and FlushTask clears it. It is
     * volatile because both write it from tasks run through CommonInfo.execute.
     */
    volatile boolean scheduled = false;

    private BatchSizeProvider batchSizeProvider;

    private NetworkInductor networkInductor;

    EventDao eventDao;

    FlushHandler flushHandler;

    /**
     * Null when the single-argument constructor is used, and then scheduleEvent drops events.
     */
    FlushIntervalProvider intervalProvider;

    /**
     * Creates the FlushHandler here, and Handler() binds to the calling thread's Looper, so this
     * must be called on a thread that has one.
     */
    public EventUploader(EventDao eventDao) {
        this.batchSizeProvider = new DefaultBatchSizeProvider(this);
        this.networkInductor = new NetworkChangeListener(this);
        this.flushHandler = new FlushHandler(this);

        NetworkHelper.sharedHelper().addNetworkInductor(networkInductor);
        this.eventDao = eventDao;
    }

    public EventUploader(EventDao eventDao, FlushIntervalProvider intervalProvider) {
        this(eventDao);
        this.intervalProvider = intervalProvider;
    }

    public void sendEvent(AnalyticsEvent2 event) {
        CommonInfo.execute(new SendEventTask(this, event));
    }

    public void sendEvents(List<AnalyticsEvent2> events, boolean flush) {
        CommonInfo.execute(new SendEventsTask(this, events, flush));
    }

    public void scheduleEvent(AnalyticsEvent2 event) {
        // Without an interval there is no delay to schedule, so the event is neither stored nor
        // sent.
        if(intervalProvider == null) {
            // Do nothing.
            return;
        }
        CommonInfo.execute(new ScheduleEventTask(this, event));
    }

    /**
     * Drains all pending tasks to a list.
     *
     * @return a list of tasks. If there's no tasks is pending, the return
     *         list will be an empty list.
     **/
    final List drainPendingTasks() {
        // drainTo moves what it can in one step. Any tasks still left, for example ones added
        // concurrently, are removed one by one, and only those whose remove succeeds are added, so
        // a task taken by another thread is not returned twice.
        BlockingQueue queue = pendingTasks;
        List drainedList = new ArrayList();
        queue.drainTo(drainedList);
        if(!queue.isEmpty()) {
            Runnable[] currentTasks = (Runnable[]) queue.toArray(new Runnable[0]);
            int n = currentTasks.length;
            for(int i=0; i<n; ++i) {
                Runnable task = currentTasks[i];
                if(queue.remove(task)) {
                    drainedList.add(task);
                }
            }
        }
        return  drainedList;
    }

    void persistBatches(List<EventBatch> batches) {
        if(eventDao == null){
            NLog.d(TAG,"EventDao is not Setting");
            return;
        }
        if(batches == null || batches.isEmpty()) {
            return;
        }
        // The events of all batches are flattened into one list, so the DAO gets a single
        // saveEvents call; batches with null or empty event lists add nothing.
        List<JSONObject> drainedList = new LinkedList<>();
        for(int i=0; i<batches.size(); ++i) {
            EventBatch batch = batches.get(i);
            List<JSONObject> jsonEvents = batch.jsonEvents;
            if(jsonEvents == null || jsonEvents.isEmpty()){
                continue;
            }
            drainedList.addAll(jsonEvents);
        }
        eventDao.saveEvents(drainedList);
    }

    /**
     * Loads the next batch of event data from persistence
     * store.
     *
     * @return a EventBatch, <code>null</code> if no EventDao
     *         is set.
     **/
    final EventBatch loadNextBatch() {
        if(eventDao == null){
            NLog.d(TAG,"EventDao is not Setting");
            return null;
        }
        // Everything loadEvents returns goes into one batch; uploadBatch is what splits it.
        List<JSONObject> events = eventDao.loadEvents();
        return new BatchUploadTask(events);
    }

    void uploadBatch(EventBatch batch) {
        List<JSONObject> events = batch.jsonEvents;
        if(events == null || events.isEmpty()){
            return;
        }

        int total = events.size();
        // Example: 45 events with a size of 20 give a quotient of 2 and three passes, covering
        // indexes 0-19, 20-39 and 40-44.
        int batchSize = batchSizeProvider.getBatchSize();

        // Split it into sub tasks of at most batchSize events each.
        if(total > batchSizeProvider.getBatchSize()){
            int quotient = total / batchSize;
            for(int i=0; i<quotient+1; ++i){
                List<JSONObject> subList = new LinkedList<>();
                int n = (i+1) * batchSize;
                for(int j=i*batchSize; j<n && j<total; ++j){
                    subList.add(events.get(j));
                }
                BatchUploadTask subTask = new BatchUploadTask(subList);
                // Sub-batches run one after another on the current thread, not through the
                // executor.
                subTask.run();
            }
        }
        else{
            // At or below the batch size, the original batch runs unchanged.
            batch.run();
        }
    }

    /** Uploads the stored events now, off the caller's thread. */
    public void flush() {
        CommonInfo.execute(new FlushTask(flushHandler, this));
    }

    final boolean isNetworkAvailable2() {
       return NetworkHelper.sharedHelper().isNetworkAvailable();
    }


}
