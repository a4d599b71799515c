package com.ralrobex.spaceplus.setting.update;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/**
 * Update button of the new-version dialog. On Wi-Fi the download starts at once; on mobile data
 * the Wi-Fi prompt asks first; without network the no-network prompt waits for one.
 */
class NewVersionUpdateListener implements View.OnClickListener {
    final NewVersionDialog owner;
    final String downloadUrl;
    final String version;
    final String size;
    final boolean forceUpdate;

    NewVersionUpdateListener(NewVersionDialog owner, String downloadUrl, String version, String size, boolean forceUpdate) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.version = version;
        this.size = size;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        PageEvent event = new PageEvent(MainActivity.getPageId(), "1005", "1", "2");
        DataReportManager2.getInstance().reportEvent(event);
        AnalyticsManager.getInstance().report(new AnalyticsEvent("7,3,2"));

        Context context = owner.context;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            NLog.d(NewVersionDialog.TAG, "update clicked without a screen");
            return;
        }
        // Shown in the download notification, e.g. "New version 1.2 5 MB".
        String description = ResourceUtil.getString(R.string.nc, version) + " " + size;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            NLog.d(NewVersionDialog.TAG, "update without network, force = %b", forceUpdate);
            DownloadDialogFragment.showNoNetwork(context, version, downloadUrl, description);
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            BaseUpdateChecker.startDownload((Activity) context, downloadUrl, description);
        } else {
            DownloadDialogFragment.showWifiPrompt(context, version, downloadUrl, description);
        }
    }
}
