package com.ralrobex.spaceplus.setting.multilanguage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.framework.log.NLog;

/**
 * Registered by every open screen (BaseActivity). When the user picks another language, the
 * language screen sends ACTION_LANGUAGE_CHANGED and then starts a new MainActivity; every screen
 * that was open closes on this broadcast, so only screens built in the new language remain. The
 * first receiver closes them all (the application keeps the open screens), the others find none
 * left.
 */
public class MultiLanguageReceiver extends BroadcastReceiver {
    private static final String TAG = MultiLanguageReceiver.class.getSimpleName();

    public static final String ACTION_LANGUAGE_CHANGED = "com.hawk.clean.spaceplus.ACTION_LANGUAGE_CHANGED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_LANGUAGE_CHANGED.equals(intent.getAction())) {
            return;
        }
        NLog.d(TAG, "language changed, closing the open screens");
        SpaceApplication.getInstance().finishAllActivities();
    }
}
