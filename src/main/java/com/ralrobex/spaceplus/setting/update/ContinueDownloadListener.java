/*
 * Click handler for the continue button that NoNetworkDialog.setupWifiPrompt sets up: it starts
 * the download with the stored URL and text, then closes the dialog.
 */
package com.ralrobex.spaceplus.setting.update;

import android.view.View;

import com.ralsadex.framework.log.NLog;

class ContinueDownloadListener implements View.OnClickListener {
    final NoNetworkDialog dialog;
    final String downloadUrl;
    final String versionInfo;

    ContinueDownloadListener(NoNetworkDialog dialog, String downloadUrl, String versionInfo) {
        this.dialog = dialog;
        this.downloadUrl = downloadUrl;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View v) {
        NLog.d(DownloadDialogFragment.TAG, "继续下载");
        BaseUpdateChecker.startDownload(dialog.fragment.getActivity(), downloadUrl, versionInfo);
        // Dismissing here also unregisters the fragment's network listener.
        dialog.dismiss();
    }
}
