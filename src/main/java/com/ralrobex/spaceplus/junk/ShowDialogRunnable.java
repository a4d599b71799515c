/*
 * Runs a leftover-file dialog request when executed, passing the info and the flag to
 * RemainFileDialogManager.getInstance. That call either shows a new dialog or appends to the open
 * one.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.remain.InstallRemainInfo;

final class ShowDialogRunnable implements Runnable {
  final InstallRemainInfo manager;
  /**
   * Passed on as bShowNotify.
   */
  final boolean isAppManagerIgnoreRamConfirmed;

  ShowDialogRunnable(InstallRemainInfo manager,
      boolean isAppManagerIgnoreRamConfirmed) {
    this.manager = manager;
    this.isAppManagerIgnoreRamConfirmed = isAppManagerIgnoreRamConfirmed;
  }

  @Override
  public void run() {
    RemainFileDialogManager.getInstance(manager, isAppManagerIgnoreRamConfirmed);
  }
}
