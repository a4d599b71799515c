package com.ralrobex.spaceplus.util;

import android.content.Context;

/**
 * Installed packages.
 */
public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        return ProcessUtils.isAppInstalled(context, packageName);
    }
}
