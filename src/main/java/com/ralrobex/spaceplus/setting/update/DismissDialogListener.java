/*
 * Closes the given NoNetworkDialog on click; its dismiss also unregisters the fragment's network
 * listener.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final NoNetworkDialog dialog;

    DismissDialogListener(NoNetworkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
