package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user action counted by AnalyticsManager. The code "page,section,action" (for example "3,2,4")
 * names it; an optional value (a size, a count) and flag go with it.
 */
public class AnalyticsEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_action";

    @Expose
    @SerializedName("page")
    public String mPage = "";

    @Expose
    @SerializedName("section")
    public String mSection = "";

    @Expose
    @SerializedName("action")
    public String mAction = "";

    @Expose
    @SerializedName("value")
    public String mValue;

    @Expose
    @SerializedName("flag")
    public String mFlag;

    public AnalyticsEvent(String code) {
        String[] parts = code == null ? new String[0] : code.split(",");
        if (parts.length > 0) {
            mPage = parts[0].trim();
        }
        if (parts.length > 1) {
            mSection = parts[1].trim();
        }
        if (parts.length > 2) {
            mAction = parts[2].trim();
        }
    }

    public AnalyticsEvent(String code, String value) {
        this(code);
        mValue = value;
    }

    public AnalyticsEvent(String code, String value, int flag) {
        this(code, value);
        mFlag = String.valueOf(flag);
    }

    /** The code the event was built from. */
    public String getCode() {
        return mPage + "," + mSection + "," + mAction;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
