package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Analytics event recording a package name and a type under the fixed event name space_app, turned
 * into JSON by DataReportManager2.
 */
public class AppEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_app";

    @Expose
    @SerializedName("pkgname")
    public String pkgname;

    @Expose
    @SerializedName("type")
    public String type;

    public AppEvent(String pkgname,String type) {
        this.pkgname = pkgname;
        this.type = type;

    }

    @Override
    public String toJson() {
        // getClass() is passed rather than AppEvent.class, so a subclass is described by its own
        // runtime class.
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
