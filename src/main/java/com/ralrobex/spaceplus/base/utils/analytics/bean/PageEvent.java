package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A screen action: the screen it came from, the screen, the button and the action, with an optional value.
 */
public class PageEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_page";

    @Expose
    @SerializedName("from")
    public String mFrom;

    @Expose
    @SerializedName("page")
    public String mPage;

    @Expose
    @SerializedName("click")
    public String mClick;

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("value")
    public String mValue;

    public PageEvent(String from, String page, String click, String action) {
        this.mFrom = from;
        this.mPage = page;
        this.mClick = click;
        this.mAction = action;
    }

    public PageEvent(String from, String page, String click, String action, String value) {
        this.mFrom = from;
        this.mPage = page;
        this.mClick = click;
        this.mAction = action;
        this.mValue = value;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
