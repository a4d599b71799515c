/*
 * On click, finishes the dialog's context, which must be an Activity for the cast to succeed, then
 * kills the app process; showNoUpdateState attaches it.
 */
package com.ralrobex.spaceplus.setting.update;

import android.app.Activity;
import android.os.Process;
import android.view.View;

class ExitAppListener implements View.OnClickListener {
    final UpdateProgressDialog dialog;

    ExitAppListener(UpdateProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((Activity) dialog.context).finish();
        Process.killProcess(Process.myPid());
    }
}
