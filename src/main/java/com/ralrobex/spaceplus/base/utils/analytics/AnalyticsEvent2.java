package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralrobex.spaceplus.base.utils.analytics.bean.AnalyticsBaseBean;
import com.ralsadex.framework.log.NLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of the app's own report: the common device fields of AnalyticsBaseBean plus the
 * subclass's exposed fields, serialized by Gson (only @Expose fields).
 */
public abstract class AnalyticsEvent2 extends AnalyticsBaseBean {

    public abstract String toJson();

    /** The event as a JSON object, the form the uploader stores and sends. */
    public JSONObject parseToJSONObject() {
        try {
            return new JSONObject(toJson());
        } catch (JSONException e) {
            NLog.printStackTrace(e);
            return new JSONObject();
        }
    }
}
