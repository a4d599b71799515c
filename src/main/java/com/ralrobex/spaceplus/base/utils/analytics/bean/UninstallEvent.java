package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An app uninstalled: whether the app itself asked for it, the package, the leftover size, the time taken, the step and whether accessibility was on ("2") or off ("1").
 */
public class UninstallEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_uninstall";

    @Expose
    @SerializedName("manual")
    public String mManual;

    @Expose
    @SerializedName("pkgname")
    public String mPkgName;

    @Expose
    @SerializedName("size")
    public String mSize;

    @Expose
    @SerializedName("duration")
    public String mDuration;

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("access")
    public String mAccess;

    public UninstallEvent(String manual, String pkgName, String size, String duration, String action, String access) {
        this.mManual = manual;
        this.mPkgName = pkgName;
        this.mSize = size;
        this.mDuration = duration;
        this.mAction = action;
        this.mAccess = access;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
