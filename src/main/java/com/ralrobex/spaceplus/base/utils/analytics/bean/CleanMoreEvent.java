package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CleanMoreEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_clean_more";

    @Expose
    @SerializedName("entry")
    public String mEntry;

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("scantime")
    public String mScantime;

    @Expose
    @SerializedName("first")
    public String mFirst;

    @Expose
    @SerializedName("total")
    public String mTotal;

    @Expose
    @SerializedName("scantype")
    public String mScanType;

    @Expose
    @SerializedName("suggest")
    public String mSuggest;

    @Expose
    @SerializedName("cleansite")
    public String mCleanSize;

    /**
     * The parameter order differs from the field order: first comes before scantime, and suggest
     * before total. Callers must follow the constructor's order, since every argument is a String
     * and a swap would not be caught at compile time.
     */
    public CleanMoreEvent(String mEntry, String mAction, String first, String scantime, String suggest, String total, String mScanType, String mCleanSize) {
        this.mEntry = mEntry;
        this.mAction = mAction;
        this.mScantime = scantime;
        this.mFirst = first;
        this.mTotal = total;
        this.mScanType = mScanType;
        this.mSuggest = suggest;
        this.mCleanSize = mCleanSize;

    }

    @Override
    public String toJson() {
        // The runtime class is passed, so a subclass's own fields are described by its class.
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
