/*
 * Closes the given UpdateProgressDialog on click; showDismissState attaches it to the action
 * button.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

class DismissProgressListener implements View.OnClickListener {
    final UpdateProgressDialog dialog;

    DismissProgressListener(UpdateProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
