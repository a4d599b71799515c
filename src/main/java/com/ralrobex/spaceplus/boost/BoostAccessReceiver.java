/*
 * Listens for the "intent_open_access_success" broadcast. It acts only when BoostActivity had sent
 * the user to the accessibility settings: it brings that activity back to the front and marks it
 * to scan again.
 */
package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BoostAccessReceiver extends BroadcastReceiver {
    final BoostActivity activity;

    BoostAccessReceiver(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("intent_open_access_success".equals(action)) {
                if (activity.mIsJumpToAcc) {
                    activity.bringToFront(context);
                    activity.mNeedRescan = true;
                }
            }
        }
    }
}
