/*
 * Closes the given UpdateProgressDialog on click; showNoNetworkState attaches it to the action
 * button.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

class RetryDismissListener implements View.OnClickListener {
    final UpdateProgressDialog dialog;

    RetryDismissListener(UpdateProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
