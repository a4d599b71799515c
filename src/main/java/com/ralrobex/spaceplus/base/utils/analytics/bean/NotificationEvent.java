package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification shown ("2") or tapped ("3"): its kind ("1" junk, "2" memory, "3" apps), its text, when, and the value reported with it.
 */
public class NotificationEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_notification";

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("kind")
    public String mKind;

    @Expose
    @SerializedName("msg")
    public String mMessage;

    @Expose
    @SerializedName("eventtime")
    public String mEventTime;

    @Expose
    @SerializedName("type")
    public String mType;

    @Expose
    @SerializedName("value")
    public String mValue;

    public NotificationEvent(String action, String kind, String message, String eventTime, String type, String value) {
        this.mAction = action;
        this.mKind = kind;
        this.mMessage = message;
        this.mEventTime = eventTime;
        this.mType = type;
        this.mValue = value;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
