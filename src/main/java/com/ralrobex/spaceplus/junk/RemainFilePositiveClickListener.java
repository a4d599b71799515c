/*
 * Deletes the leftover files of every item in the builder's list, skipping paths that do not
 * exist. It then sets confirmed, closes the dialog the same way the negative button does, and
 * reports a page event.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.FileCleaner;

import java.io.File;

class RemainFilePositiveClickListener implements DialogInterface.OnClickListener {
  final RemainFileDialogBuilder helper;

  final boolean delete;
  final Context context;

  RemainFilePositiveClickListener(final RemainFileDialogBuilder helper, boolean delete, final Context context) {
    this.helper = helper;
    this.delete = delete;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dlg, int which) {
    // Every appended item is covered, so a dialog that gathered several installs removes all of
    // their leftovers with one click.
    for (final RemainFileItem info : helper.remainFiles) {
      // A null path throws from the File constructor, which ends the loop before confirmed is set
      // and before the dialog closes.
      final File file = new File(info.path);
      if (file != null && file.exists()) {
        FileCleaner.deleteFile(file, null);
        new StringBuilder(String.valueOf(SystemClock.uptimeMillis())).append(" : ").append(info.description)
            .append(":").append(info.packageName).append(":").append(info.appName).append(":").append(info.size)
            .append(")").append(info.path);
      }
    }
    helper.confirmed = true;

    // delete carries the bShowNotify value given to buildDialog. It is true for the float dialog
    // from RemainFileDialogManager, which closes itself; false finishes the hosting activity.
    if (delete) {
      helper.onDialogDismissed(dlg);
    } else {
      ((MonitorInstallRemainActivity) context).finish();
      ActivityUtils.disableActivityTransition(context);
    }
    PageEvent event = new PageEvent("", "5007","1","2");
    DataReportManager2.getInstance().report(event);

  }
}
