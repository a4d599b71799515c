/*
 * Key listener holding an UninstallRemainDialogManager; onKey always returns false, so every key
 * event, back included, goes on to the dialog's default handling.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JunkDialogKeyListener implements DialogInterface.OnKeyListener {
    final UninstallRemainDialogManager manager;

    JunkDialogKeyListener(UninstallRemainDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (manager.model != null) {

        }
        return false;
    }
}
