/*
 * Closes the given UpdateProgressDialog on click; showFailedState attaches it to the action
 * button.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

class LaterDismissListener implements View.OnClickListener {
    final UpdateProgressDialog dialog;

    LaterDismissListener(UpdateProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
