package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A CPU cooler step: the step, its start, the temperature, the duration, the drop and the temperature level.
 */
public class CpuEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_cpu";

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("start")
    public String mStart;

    @Expose
    @SerializedName("temp")
    public String mTemp;

    @Expose
    @SerializedName("duration")
    public String mDuration;

    @Expose
    @SerializedName("drop")
    public String mDrop;

    @Expose
    @SerializedName("level")
    public String mLevel;

    public CpuEvent(String action, String start, String temp, String duration, String drop, String level) {
        this.mAction = action;
        this.mStart = start;
        this.mTemp = temp;
        this.mDuration = duration;
        this.mDrop = drop;
        this.mLevel = level;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
