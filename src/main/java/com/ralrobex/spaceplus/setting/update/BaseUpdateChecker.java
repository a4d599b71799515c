package com.ralrobex.spaceplus.setting.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.lang.ref.WeakReference;

import retrofit2.Callback;

/**
 * Shared part of the automatic (UpdateChecker) and manual (UpdateChecker2) update checks: the
 * screen they show dialogs on, the dialog currently shown, the update request, and the APK
 * download.
 */
public abstract class BaseUpdateChecker implements Callback<UpdateResponseBean> {
    static final String TAG = BaseUpdateChecker.class.getSimpleName();
    static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Weak, so a check still running does not keep a closed screen alive.
     */
    WeakReference<Context> contextRef;
    Dialog dialog;
    final UpdateService updateService = new UpdateService();

    /**
     * Remembers the screen the check runs for. Subclasses call this first, then start the request.
     */
    public void checkUpdate(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * True while the screen exists and, for an activity, is not finishing.
     */
    boolean canShowDialog() {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * Closes the dialog and lets the screen go; the owning screen calls this when destroyed.
     */
    public void release() {
        DialogUtils.dismiss(dialog);
        dialog = null;
        if (contextRef != null) {
            contextRef.clear();
        }
    }

    /**
     * Downloads the APK with the system download manager into the app's external download folder
     * and opens the installer when it is complete. description is shown in the download
     * notification.
     */
    public static void startDownload(Activity activity, String downloadUrl, String description) {
        if (activity == null || TextUtils.isEmpty(downloadUrl)) {
            NLog.e(TAG, "startDownload without activity or url");
            return;
        }
        Context appContext = activity.getApplicationContext();
        try {
            DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            File old = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            if (old.exists() && !old.delete()) {
                NLog.d(TAG, "old apk could not be deleted");
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle(ResourceUtil.getString(R.string.no));
            if (description != null) {
                request.setDescription(description);
            }
            request.setMimeType(APK_MIME_TYPE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, "update.apk");
            long downloadId = manager.enqueue(request);
            NLog.d(TAG, "download %s started, id = %d", downloadUrl, downloadId);

            DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(downloadId);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The completion broadcast comes from the download provider's process.
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }
}
