package com.ralrobex.spaceplus.setting.history;

import android.view.View;

/**
 * Forwards retry clicks to the activity's onRetry() and keeps a strong reference to it.
 */
class LoadDataRetryListener implements View.OnClickListener {

    final LoadDataActivity activity;


    LoadDataRetryListener(LoadDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetry();
    }
}
