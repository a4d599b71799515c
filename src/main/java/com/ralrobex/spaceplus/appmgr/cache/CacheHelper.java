package com.ralrobex.spaceplus.appmgr.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralsadex.framework.log.NLog;

/**
 * Another app's cache and storage location can only be changed by the user, on the system's
 * details screen of that app; this opens it.
 */
public class CacheHelper {

    private static final String TAG = CacheHelper.class.getSimpleName();

    public static void clearCache(Context context, String pkg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!ActivityUtils.startActivitySafely(context, intent)) {
            NLog.e(TAG, "no details screen for %s", pkg);
        }
    }
}
