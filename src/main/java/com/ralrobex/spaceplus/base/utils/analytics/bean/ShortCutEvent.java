package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A home-screen shortcut made by the app: its name, the package it belongs to and whether it was
 * made ("1") or the launcher refused it ("2").
 */
public class ShortCutEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mEventName = "space_shortcut";

    @Expose
    @SerializedName("name")
    public String mName;

    @Expose
    @SerializedName("pkgname")
    public String mPkgname;

    @Expose
    @SerializedName("type")
    public String mType;

    public void setName(String name) {
        mName = name;
    }

    public void setPkgname(String pkgname) {
        mPkgname = pkgname;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
