package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralsadex.framework.log.NLog;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Uploads its events in one request through AnalyticsManager. When the server does not take them
 * (no answer, an error code), they go back to the store, so they are sent with a later flush.
 */
class BatchUploadTask extends EventBatch {
    private static final String TAG = BatchUploadTask.class.getSimpleName();

    BatchUploadTask(List<JSONObject> events) {
        super(events);
    }

    BatchUploadTask(JSONObject event) {
        super(Collections.singletonList(event));
    }

    @Override
    public void run() {
        if (jsonEvents == null || jsonEvents.isEmpty()) {
            return;
        }
        AnalyticsManager manager = AnalyticsManager.getInstance();
        if (!manager.upload(jsonEvents)) {
            NLog.d(TAG, "upload of %d events failed, stored again", jsonEvents.size());
            manager.store(jsonEvents);
        }
    }
}
