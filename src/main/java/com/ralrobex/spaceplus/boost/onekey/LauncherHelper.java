package com.ralrobex.spaceplus.boost.onekey;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.IoUtils;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/**
 * Looks at the home-screen app: which one is the default, and whether its favorites hold a
 * shortcut of this app.
 */
class LauncherHelper {
    static final String TAG = LauncherHelper.class.getSimpleName();
    private static final LauncherHelper INSTANCE = new LauncherHelper();

    static LauncherHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The package of the default home app. When the user has not chosen one, the system chooser
     * answers: then null is returned if defaultOnly is set, otherwise the first home app found.
     */
    String getDefaultLauncherPackage(boolean defaultOnly) {
        PackageManager pm = SpaceApplication.getContext().getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        try {
            ResolveInfo info = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
            if (!defaultOnly) {
                List<ResolveInfo> all = pm.queryIntentActivities(home, 0);
                if (all != null && !all.isEmpty()) {
                    return all.get(0).activityInfo.packageName;
                }
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        return null;
    }

    /**
     * True when the favorites table of the launcher holds a shortcut whose intent names tag (the
     * target activity's simple name). Launchers that keep their favorites private answer false.
     */
    boolean isLauncherPackage(String launcherPackage, String tag) {
        if (TextUtils.isEmpty(launcherPackage) || TextUtils.isEmpty(tag)) {
            return false;
        }
        Context context = SpaceApplication.getContext();
        String authority = findFavoritesAuthority(context, launcherPackage);
        if (authority == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
            cursor = context.getContentResolver().query(uri, new String[]{"title", "intent"},
                    "intent like ?", new String[]{"%" + context.getPackageName() + "%" + tag + "%"}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            // no permission to read the launcher's favorites
            NLog.d(TAG, "favorites of %s not readable", launcherPackage);
            return false;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * The launcher's settings provider, the one guarded by a READ_SETTINGS permission.
     */
    private static String findFavoritesAuthority(Context context, String launcherPackage) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(launcherPackage, PackageManager.GET_PROVIDERS);
            if (info.providers == null) {
                return null;
            }
            for (ProviderInfo provider : info.providers) {
                if (provider.readPermission != null && provider.readPermission.endsWith("READ_SETTINGS")) {
                    return provider.authority;
                }
            }
        } catch (Exception e) {
            // launcher not found
        }
        return null;
    }
}
