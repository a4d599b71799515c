/*
 * Common fields for an analytics record, filled at construction from the app context and the
 * device and locale helpers. Gson serializes them under the short keys in @SerializedName. The
 * fields are public and can be changed after construction.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.util.DeviceUtils;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralsadex.mig.commonframework.util.ConfigReader;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnalyticsBaseBean {
    @Expose
    @SerializedName("uuid")
    public String UUID;

    @Expose
    @SerializedName("mcc")
    public String mcc;

    @Expose
    @SerializedName("source")
    public String source;

    @Expose
    @SerializedName("brand")
    public String brand;

    @Expose
    @SerializedName("model")
    public String model;

    @Expose
    @SerializedName("lang")
    public String language;

    @Expose
    @SerializedName("ver")
	public String ver;

    @Expose(serialize = false, deserialize = false)
    public static String version;

    @Expose
    @SerializedName("osver")
    public String osver;

    @Expose
    @SerializedName("area")
    public String area;

    @Expose
    @SerializedName("time")
    public String time;

    public AnalyticsBaseBean() {
        Context context = SpaceApplication.getAppContext();
        UUID = DataReportManager.getInstance().getUuid();
        mcc = SystemUtils.getSubscriberId2(context);
        source = SystemUtils.getDeviceId();
        brand = DeviceUtils.getBrand();
        model = DeviceUtils.getModel();
        language = LocaleUtils.getLanguage(context);
        if (TextUtils.isEmpty(version)) {
            //有 versionCode 时追加到版本号后
            if (ConfigReader.getVersionCode() > 0) {
                // Example: version name 2.1 with version code 45 gives 2.1.45; a code of 0 or less
                // leaves just 2.1.
                version = ConfigReader.getVersionName() + "." + ConfigReader.getVersionCode();
            } else {
                version = ConfigReader.getVersionName();
            }
        }
        // Each bean copies the cached value, so later beans reuse it without calling ConfigReader
        // again.
        ver = version;
        osver = DeviceUtils.getOsVersion();
        area = LocaleUtils.getCountry(context);
        // Epoch milliseconds as a decimal string, taken when the bean is built rather than when it
        // is sent.
        time = String.valueOf(System.currentTimeMillis());
    }

}
