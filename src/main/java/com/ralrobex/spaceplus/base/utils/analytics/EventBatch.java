package com.ralrobex.spaceplus.base.utils.analytics;

import org.json.JSONObject;

import java.util.List;

/**
 * A group of events sent in one request; run() sends it.
 */
public abstract class EventBatch implements Runnable {
    List<JSONObject> jsonEvents;

    EventBatch(List<JSONObject> jsonEvents) {
        this.jsonEvents = jsonEvents;
    }
}
