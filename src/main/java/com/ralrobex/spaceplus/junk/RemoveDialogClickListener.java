/*
 * Click handler for a view in the leftovers dialog's careful-files panel. For the floating dialog,
 * it calls remove(true) on UninstallRemainDialogManager's static dialog when that dialog exists
 * and is showing; for the activity dialog, the click has no effect.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

class RemoveDialogClickListener implements View.OnClickListener {
    final UninstallDataModel model;
    final boolean isRemain;

    RemoveDialogClickListener(UninstallDataModel model, boolean isRemain) {
        this.model = model;
        this.isRemain = isRemain;
    }

    @Override
    public void onClick(View view) {
            String dialogClassName = "";
            if (isRemain) {
                dialogClassName = UninstallRemainDialogManager.class.getName();
            } else {
                dialogClassName = MonitorUninstallActivity.class.getName();
            }

            // The null and isShow checks keep remove from running on an absent or already closed
            // dialog.
            if (isRemain && UninstallRemainDialogManager.dialog != null && UninstallRemainDialogManager.dialog.isShow()) {
                UninstallRemainDialogManager.dialog.remove(true);
            }
    }
}
