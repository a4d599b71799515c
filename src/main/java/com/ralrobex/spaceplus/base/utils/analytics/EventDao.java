package com.ralrobex.spaceplus.base.utils.analytics;

import org.json.JSONObject;

import java.util.List;

/**
 * Store of events waiting for upload.
 */
public interface EventDao {
    void saveEvent(JSONObject event);

    void saveEvents(List<JSONObject> events);

    /**
     * Takes the stored events out of the store: a later call does not return them again, so an
     * upload that fails must save them back.
     */
    List<JSONObject> loadEvents();
}
