package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps on the user's behalf: the store page of this app, a web page, a mail.
 */
public class AppUtils {
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";

    /** This app's page in the app store, to rate it. */
    public static boolean openMarket(Context context) {
        return ActivityLauncher.openGooglePlay(context, context.getPackageName());
    }

    public static boolean openAppStore(Context context) {
        return openMarket(context);
    }

    /** Opens the app of packageName, or its store page when it is not installed. */
    static boolean openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null && ActivityLauncher.launch(context, launch)) {
            return true;
        }
        return ActivityLauncher.openGooglePlay(context, packageName);
    }

    public static boolean openFacebook(Context context) {
        return openApp(context, FACEBOOK_PACKAGE);
    }

    public static boolean openGooglePlusPage(Context context) {
        return openApp(context, GOOGLE_PLUS_PACKAGE);
    }

    public static boolean openUrl(Context context, String url) {
        return ActivityLauncher.launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A new mail to address in the user's mail app. */
    public static boolean sendEmail(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        return ActivityLauncher.launch(context, intent);
    }
}
