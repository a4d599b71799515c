/*
 * Dismiss hook for the multi-item dialog shown inside MonitorUninstallActivity: whenever that
 * dialog goes away, it finishes the activity through UninstallDataModel.finishActivity.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final UninstallDataModel model;
    final Context context;
    FinishOnDismissListener(UninstallDataModel model,Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        model.finishActivity(context);
    }

}
