/*
 * Forwards dismissal of the uninstall leftover dialog to the manager's current data model, which
 * must be non-null when the dialog closes.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

class UninstallRemainDismissListener implements DialogInterface.OnDismissListener {
    final UninstallRemainDialogManager manager;

    UninstallRemainDismissListener(final UninstallRemainDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        manager.model.onDialogDismissed(dialogInterface);
    }
}
