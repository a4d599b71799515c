/*
 * Chooses how to present uninstall leftovers when it runs. If the MIUI V5 check reports alert
 * windows as closed, a separate remain activity is started. Otherwise
 * UninstallRemainDialogManager.getInstance is asked for the float dialog with the given index and
 * notify turned off.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.util.rom.MiuiUtils;
import com.ralsadex.framework.log.NLog;

final class UninstallReceiveRunnable implements Runnable {

  final Context context;
  final UninstallRemainInfo info;
  /**
   * Handed to getInstance. There, -1 creates or refreshes the dialog, while any other value only
   * reshows an existing one and returns null when none exists.
   */
  final int index;

  UninstallReceiveRunnable(final Context context, final UninstallRemainInfo info, final int index) {
    this.context = context;
    this.info = info;
    this.index = index;
  }

  @Override
  public void run() {
    boolean windowAlterCloseByMIUIV5 = MiuiUtils
        .isWindowAlertClosedByMiuiV5(SpaceApplication.getContext());
    NLog.d(MonitorUninstallActivity.TAG, "MonitorUninstallActivity onOthersUninstallReceive windowAlterCloseByMIUIV5 = %b", windowAlterCloseByMIUIV5);

      if (windowAlterCloseByMIUIV5) {
        MonitorUninstallActivity.startRemainActivity(context, info);
      } else {
          UninstallRemainDialogManager.getInstance(info, index, false);
      }
  }

}
