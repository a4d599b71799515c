package com.ralrobex.spaceplus.setting.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.framework.log.NLog;

/**
 * Waits for one APK download started by BaseUpdateChecker.startDownload. When it completes the
 * receiver unregisters itself and, if the download succeeded, opens the installer on the file.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    private final long downloadId;

    DownloadCompleteReceiver(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != downloadId) {
            return;
        }
        Context appContext = context.getApplicationContext();
        try {
            appContext.unregisterReceiver(this);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        int status = DownloadManager.STATUS_FAILED;
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        Uri apk = status == DownloadManager.STATUS_SUCCESSFUL ? manager.getUriForDownloadedFile(downloadId) : null;
        if (apk == null) {
            NLog.e(BaseUpdateChecker.TAG, "download %d failed, status = %d", downloadId, status);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, BaseUpdateChecker.APK_MIME_TYPE);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            appContext.startActivity(install);
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }
}
