/*
 * Passes cancellation of the uninstall monitor's dialog to the activity's data model, handing it
 * the activity as well.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

class UninstallCancelListener implements DialogInterface.OnCancelListener {
  final MonitorUninstallActivity activity;

  UninstallCancelListener(final MonitorUninstallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.dataModel.onDialogCanceled(activity);
  }
}
