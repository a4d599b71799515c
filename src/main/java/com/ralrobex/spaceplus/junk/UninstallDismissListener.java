/*
 * Dismiss callback for the uninstall monitor's dialog; its handler takes no action, and the stored
 * activity is never read.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

class UninstallDismissListener implements DialogInterface.OnDismissListener {
  final MonitorUninstallActivity activity;

  UninstallDismissListener(final MonitorUninstallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
  }
}
