/*
 * Opens the system settings screen through the dialog's fragment and leaves the dialog open; the
 * fragment must still be attached to an activity for startActivity to work.
 */
package com.ralrobex.spaceplus.setting.update;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ralsadex.framework.log.NLog;

class OpenSettingsListener implements View.OnClickListener {
    final NoNetworkDialog dialog;

    OpenSettingsListener(NoNetworkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NLog.d(DownloadDialogFragment.TAG, "跳到设置页面");
        dialog.fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
