package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper.NetworkStatus;

import java.util.List;

/**
 * Reacts to a network status change on a worker thread. When the network becomes unreachable, it
 * drains the uploader's pending tasks and passes them to persistBatches. When the network is
 * reachable over WiFi or WWAN, it loads the stored events and uploads them. Any other status does
 * nothing.
 */
class NetworkChangeTask implements Runnable {
    final NetworkChangeListener listener;

    final NetworkStatus status;

    NetworkChangeTask(NetworkChangeListener listener, NetworkStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        NLog.d(EventUploader.TAG, status.toString());
        if(status == NetworkStatus.NetworkNotReachable) {
            List list = null;
            // A failure while draining is logged and leaves the list null, so nothing is
            // persisted.
            try{
                list = listener.owner.drainPendingTasks();
            }catch(Exception e){
                NLog.printStackTrace(e);
            }

            if(list != null) {
                listener.owner.persistBatches(list);
            }
        }
        else if(status == NetworkStatus.NetworkReachableViaWiFi) {
            // WiFi and WWAN take the same path.
            EventBatch batch = listener.owner.loadNextBatch();
            if(batch != null) {
                listener.owner.uploadBatch(batch);
            }
        }
        else if(status == NetworkStatus.NetworkReachableViaWWAN) {
            EventBatch batch = listener.owner.loadNextBatch();
            if(batch != null) {
                listener.owner.uploadBatch(batch);
            }
        }
    }
}
