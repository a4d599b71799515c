/*
 * Cancel-button handler for the leftovers dialog built by UninstallDataModel.buildRemainDialog. A
 * click sends a tracker event and a page event carrying the total leftover size, then sets the
 * status record's action to 2. Finally it closes the floating dialog or finishes the hosting
 * activity, as isRemain selects.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

class RemainDialogCancelListener implements DialogInterface.OnClickListener {
    final UninstallDataModel model;
    /**
     * True for the floating (silent) dialog and false for the dialog inside
     * MonitorUninstallActivity; it picks how the screen closes.
     */
    final boolean isRemain;
    final DialogStatusInfoc statusInfoc;
    final Context context;

    RemainDialogCancelListener(UninstallDataModel model, DialogStatusInfoc statusInfoc, boolean isRemain, Context context) {
        this.model = model;
        this.statusInfoc = statusInfoc;
        this.isRemain = isRemain;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("垃圾清理-卸载残留弹窗-取消"));
        // The size sent is getTotalSize, suggested plus careful bytes, whether or not the careful
        // box was ticked; the clean button's event differs only in its third field.
        PageEvent pageEvent = new PageEvent("", "5009", "2", "2",String.valueOf(model.getTotalSize()));
        DataReportManager2.getInstance().report(pageEvent);
        statusInfoc.action = 2;
        if (isRemain) {
            model.dismissDialog(dialog);
        } else {
            model.finishActivity(context);
        }
    }

}
