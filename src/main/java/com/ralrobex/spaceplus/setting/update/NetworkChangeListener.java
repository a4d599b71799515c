/*
 * Reacts to connectivity changes for a DownloadDialogFragment using the showType that
 * NoNetworkDialog records: -1 does nothing, while 0 and 1 decide whether to start the download or
 * switch prompts. It uses the version, URL and description stored on the same fragment.
 */
package com.ralrobex.spaceplus.setting.update;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;

class NetworkChangeListener implements NetworkHelper.NetworkInductor {
    private final DownloadDialogFragment fragment;

    NetworkChangeListener(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkChanged(NetworkHelper.NetworkStatus networkStatus) {
        NLog.d(DownloadDialogFragment.TAG, networkStatus.toString());
        if (fragment.showType != -1) {
            if (fragment.showType == 0) {
                // With no earlier network, Wi-Fi now starts the download and closes the fragment.
                if (networkStatus == NetworkHelper.NetworkStatus.NetworkReachableViaWiFi) {
                    NLog.d(DownloadDialogFragment.TAG, "showNoNetWork---->" + networkStatus.toString());
                    BaseUpdateChecker.startDownload(fragment.getActivity(), fragment.downloadUrl, fragment.description);
                    fragment.dismiss();
                } else if (networkStatus == NetworkHelper.NetworkStatus.NetworkReachableViaWWAN) {
                    NLog.d(DownloadDialogFragment.TAG, "showNoNetWork---->" + networkStatus.toString());
                    // On mobile data the fragment is dismissed before the Wi-Fi prompt is shown
                    // with the same stored values.
                    fragment.dismiss();
                    DownloadDialogFragment.showWifiPrompt(fragment.getActivity(), fragment.version, fragment.downloadUrl,
                            fragment.description);
                }
            }
            // Rereads showType, so it sees whatever value the block above left.
            if (fragment.showType == 1
                    && networkStatus == NetworkHelper.NetworkStatus.NetworkReachableViaWiFi) {
                NLog.d(DownloadDialogFragment.TAG, "showIsWifi --- >" + networkStatus.toString());
                BaseUpdateChecker.startDownload(fragment.getActivity(), fragment.downloadUrl, fragment.description);
                fragment.dismiss();
            }
        }
    }
}
