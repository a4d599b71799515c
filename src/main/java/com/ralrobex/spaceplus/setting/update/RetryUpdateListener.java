/*
 * Closes the given UpdateProgressDialog on click; showRetryState attaches it to the action button.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

class RetryUpdateListener implements View.OnClickListener {
    final UpdateProgressDialog dialog;

    RetryUpdateListener(UpdateProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
