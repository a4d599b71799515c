package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Time spent on a screen, in milliseconds: the screen it came from, the screen and the duration.
 */
public class PageTimeEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_page_time";

    @Expose
    @SerializedName("from")
    public String mFrom;

    @Expose
    @SerializedName("page")
    public String mPage;

    @Expose
    @SerializedName("duration")
    public String mDuration;

    public PageTimeEvent(String from, String page, String duration) {
        this.mFrom = from;
        this.mPage = page;
        this.mDuration = duration;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
