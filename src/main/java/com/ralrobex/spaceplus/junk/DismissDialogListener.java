/*
 * Dismiss hook for the floating multi-item dialog: it passes the dialog to
 * UninstallDataModel.dismissDialog, which ends the clean session and clears the dialog manager
 * instance.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnDismissListener {
    final UninstallDataModel model;
    DismissDialogListener(UninstallDataModel model) {
        this.model = model;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        model.dismissDialog(dialog);
    }
}
