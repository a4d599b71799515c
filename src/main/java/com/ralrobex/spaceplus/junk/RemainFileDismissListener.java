/*
 * Forwards the leftover-file dialog's dismissal to its builder, which dismisses the dialog and
 * resets the manager's static instance.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

class RemainFileDismissListener implements DialogInterface.OnDismissListener {
  final RemainFileDialogManager manager;

  RemainFileDismissListener(final RemainFileDialogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    manager.helper.onDialogDismissed(dialogInterface);
  }
}
