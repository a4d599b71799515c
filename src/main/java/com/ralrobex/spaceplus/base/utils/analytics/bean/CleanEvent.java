package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A junk scan or clean step. The scan form carries the scan time, the total and found sizes and a
 * text; the clean form the cleaned size, the sizes of the three junk categories and the animation
 * scene shown.
 */
public class CleanEvent extends AnalyticsEvent2 {
    @Expose
    @SerializedName("eventname")
    public String mName = "space_clean";

    @Expose
    @SerializedName("category")
    public String mCategory;

    @Expose
    @SerializedName("action")
    public String mAction;

    @Expose
    @SerializedName("entry")
    public String mEntry;

    @Expose
    @SerializedName("scantime")
    public String mScantime;

    @Expose
    @SerializedName("total")
    public String mTotal;

    @Expose
    @SerializedName("suggest")
    public String mSuggest;

    @Expose
    @SerializedName("text")
    public String mText;

    @Expose
    @SerializedName("scantype")
    public String mScanType1;

    @Expose
    @SerializedName("cleansize")
    public String mCleanSize;

    @Expose
    @SerializedName("size1")
    public String mFirstSize;

    @Expose
    @SerializedName("size2")
    public String mSecondSize;

    @Expose
    @SerializedName("size3")
    public String mThirdSize;

    @Expose
    @SerializedName("scene")
    public String mScene;

    public CleanEvent(String category, String action, String entry, String scantime, String total, String suggest, String text) {
        this.mCategory = category;
        this.mAction = action;
        this.mEntry = entry;
        this.mScantime = scantime;
        this.mTotal = total;
        this.mSuggest = suggest;
        this.mText = text;
    }

    public CleanEvent(String category, String action, String entry, String scantime, String cleanSize, String thirdSize,
                      String secondSize, String scene, String firstSize) {
        this.mCategory = category;
        this.mAction = action;
        this.mEntry = entry;
        this.mScantime = scantime;
        this.mCleanSize = cleanSize;
        this.mThirdSize = thirdSize;
        this.mSecondSize = secondSize;
        this.mScene = scene;
        this.mFirstSize = firstSize;
    }

    /** The per-type sizes of the scan, "type-size,type-size...". */
    public void setmScanType1(String scanType) {
        this.mScanType1 = scanType;
    }

    @Override
    public String toJson() {
        return DataReportManager2.getInstance().toJson(this, this.getClass());
    }
}
