package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuickBoostReceiver extends BroadcastReceiver {
    final QuickBoostActivity activity;

    QuickBoostReceiver(QuickBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("action_launch_activity".equals(action)) {
                Intent in = new Intent(context, QuickBoostActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing QuickBoostActivity instance instead
                // of stacking a new one on top.
                in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                in.putExtra("category", "finish");
                in.putExtra("act_from", "service");
                com.ralrobex.spaceplus.util.ActivityLauncher.startActivity(context, in);
            } else if ("action_launch_setting".equals(action)) {
                String packageName = intent.getStringExtra("params");
                Intent in = activity.createAppDetailsIntent(packageName);
                // These flags keep the details page out of history and recents and suppress its
                // open animation.
                in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                com.ralrobex.spaceplus.util.ActivityLauncher.startActivity(context, in);
            }
        }
    }
}
