package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A memory boost step. The callers fill the fields: entry, action ("1" start, "2" done), whether
 * it was a super boost, the memory offered and the scan time in milliseconds.
 */
public class BoostEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_boost";

    @Expose
    @SerializedName("entry")
    public String mEntry;

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("superboost")
    public String mSuperboost;

    @Expose
    @SerializedName("suggest")
    public String mSuggestSize;

    @Expose
    @SerializedName("scantime")
    public String mScantime;

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
