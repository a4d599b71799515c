/*
 * Handles the leftover-file dialog's button that leaves the files in place. With delete true it
 * closes the dialog through the builder, which also resets the dialog manager; otherwise it
 * finishes the hosting MonitorInstallRemainActivity. A page event is reported in both cases.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.ActivityUtils;

class RemainFileNegativeClickListener implements DialogInterface.OnClickListener {
  final RemainFileDialogBuilder helper;

  /**
   * This flag only chooses how the dialog closes; this listener touches no files.
   */
  final boolean delete;
  final Context context;

  RemainFileNegativeClickListener(final RemainFileDialogBuilder helper, boolean delete, final Context context) {
    this.helper = helper;
    this.delete = delete;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dlg, int which) {
    // When delete is false, context must be a MonitorInstallRemainActivity, because the else
    // branch casts it.
    if (delete) {
      helper.onDialogDismissed(dlg);
    } else {
      ((MonitorInstallRemainActivity) context).finish();
      ActivityUtils.disableActivityTransition(context);
    }


    PageEvent event = new PageEvent("", "5007","2","2");
    DataReportManager2.getInstance().report(event);

  }
}
