/*
 * Wraps AppsFlyer SDK calls so that each one runs only when BuildInfo.isTrackingEnabled() returns
 * true; otherwise the method does nothing. initAppsFlyer sets the device id and then reports a
 * launch, while initAppsFlyerApp starts tracking from an Application.
 */
package com.ralrobex.spaceplus.util.tracking;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.ralrobex.spaceplus.util.DeviceUtils;
import com.ralsadex.mig.commonframework.config.BuildInfo;

public class AppsFlyerHelper {

    public static void initAppsFlyer(Context context) {
        if (BuildInfo.isTrackingEnabled()) {
            AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getDeviceId(context));
            AppsFlyerLib.getInstance().trackAppLaunch(context, "YOUR_APPSFLYER_DEV_KEY");
        }

    }

    public static void trackEvent(Context context, String eventName) {
        if (BuildInfo.isTrackingEnabled()) {
            // No event values are attached, because null is passed for the value map.
            AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
        }

    }

    public static void initAppsFlyerApp(Application application) {
        if (BuildInfo.isTrackingEnabled()) {
            AppsFlyerLib.getInstance().startTracking(application, "YOUR_APPSFLYER_DEV_KEY");
        }

    }

}
