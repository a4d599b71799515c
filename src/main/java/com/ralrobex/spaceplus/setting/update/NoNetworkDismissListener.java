/*
 * Close handler for the no-network mode of NoNetworkDialog; it logs, then dismisses, which also
 * unregisters the fragment's network listener.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

import com.ralsadex.framework.log.NLog;

class NoNetworkDismissListener implements View.OnClickListener {
    final NoNetworkDialog dialog;

    NoNetworkDismissListener(NoNetworkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NLog.d(DownloadDialogFragment.TAG, "showNoNetWork dialog is dismiss");
        dialog.dismiss();
    }
}
