/*
 * Finishes the install-remain activity when its dialog is cancelled, then disables the activity
 * transition for that close.
 */
package com.ralrobex.spaceplus.junk;

import android.content.DialogInterface;

import com.ralrobex.spaceplus.util.ActivityUtils;

class MonitorInstallCancelListener implements DialogInterface.OnCancelListener {
  final MonitorInstallRemainActivity activity;

  MonitorInstallCancelListener(final MonitorInstallRemainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    activity.finish();
    ActivityUtils.disableActivityTransition(activity);
  }
}
