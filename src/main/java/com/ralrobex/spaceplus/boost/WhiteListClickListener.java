package com.ralrobex.spaceplus.boost;

import android.content.Intent;
import android.view.View;

class WhiteListClickListener implements View.OnClickListener {
    final PWLActivity activity;

    WhiteListClickListener(PWLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent in = new Intent(activity, BoostAddWhiteListActivity.class);
        // Request code 1 identifies this launch in PWLActivity's result callback.
        com.ralrobex.spaceplus.util.ActivityLauncher.startActivityForResult(activity, in, 1);
    }
}
