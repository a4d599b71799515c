package com.ralrobex.spaceplus.base.db;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.ralrobex.spaceplus.base.utils.analytics.database.AnalyticsDatabase;
import com.ralsadex.framework.log.NLog;

/**
 * Whether the app's databases can be used: the user's storage is unlocked (after a reboot it stays
 * locked until the first unlock) and the app's database opens.
 */
public class DbStateChecker {
    private static final String TAG = DbStateChecker.class.getSimpleName();

    public static boolean isReady(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (um != null && !um.isUserUnlocked()) {
                return false;
            }
        }
        try {
            return AnalyticsDatabase.getInstance().getDatabase().isOpen();
        } catch (Exception e) {
            NLog.e(TAG, "database not ready: %s", e.getMessage());
            return false;
        }
    }
}
