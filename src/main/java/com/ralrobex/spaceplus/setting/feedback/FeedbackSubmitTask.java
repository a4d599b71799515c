package com.ralrobex.spaceplus.setting.feedback;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.exception.TaskException.TaskError;
import com.ralrobex.spaceplus.util.AppInfo;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends the feedback form. The picked images, and this process's log when the user allowed it,
 * travel in one zip part; FeedbackSubmitter posts everything in a single request. On success the
 * draft is cleared (contact and log choice are kept) and the screen closes with RESULT_OK; on
 * failure the error is shown and the form stays.
 */
class FeedbackSubmitTask extends AsyncTask<Void, Void, TaskException> {
    private static final int MAX_LOG_LINES = 2000;

    private final WeakReference<FeedbackActivity> activityRef;
    private final File zipFile;
    private final String itemIds;
    private final String content;
    private final String contact;
    private final boolean sendLog;
    private final List<Uri> images;
    private final ContentResolver resolver;
    private boolean zipFailed;

    FeedbackSubmitTask(FeedbackActivity activity) {
        this.activityRef = new WeakReference<FeedbackActivity>(activity);
        // The form is read here, on the main thread, so later typing does not change what is sent.
        this.itemIds = activity.getSelectedItemIds();
        this.content = activity.contentText;
        this.contact = activity.contactEmail;
        this.sendLog = activity.agreeChecked;
        this.images = new ArrayList<Uri>(activity.imageUris);
        this.resolver = activity.getContentResolver();
        this.zipFile = new File(activity.getCacheDir(), "feedback.zip");
    }

    @Override
    protected void onPreExecute() {
        FeedbackActivity activity = activityRef.get();
        if (activity != null) {
            activity.overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected TaskException doInBackground(Void... params) {
        try {
            buildZip();
            FeedbackActivity activity = activityRef.get();
            if (activity == null) {
                return new TaskException(TaskError.resultIllegal.toString());
            }
            if (zipFailed) {
                return new TaskException(activity.getString(R.string.ez));
            }
            activity.cacheHelper.submit(itemIds, content, "email", contact,
                    AppInfo.getVersionName(), Build.VERSION.RELEASE, Build.MODEL, zipFile);
            return null;
        } catch (TaskException e) {
            return e;
        } finally {
            if (zipFile.exists() && !zipFile.delete()) {
                NLog.d(FeedbackActivity.TAG9, "feedback zip not deleted");
            }
        }
    }

    @Override
    protected void onPostExecute(TaskException error) {
        FeedbackActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.overlayLayout.setVisibility(View.GONE);
        if (error == null) {
            activity.feedbackCache.resetContact(String.valueOf(sendLog), contact);
            activity.setResult(FeedbackActivity.RESULT_OK);
            activity.finish();
            return;
        }
        NLog.e(FeedbackActivity.TAG9, "feedback failed: %s", error.getMessage());
        String message = error.getMessage();
        // A timeout carries only its code; the generic failure text is shown for it.
        if (TextUtils.isEmpty(message) || TaskError.timeout.toString().equals(message)) {
            activity.showToastResId(R.string.ez);
        } else {
            activity.showToast(message);
        }
    }

    /**
     * Writes the images (and the log) into zipFile. With nothing to send no file is left, and the
     * request goes without its zip part.
     */
    private void buildZip() {
        if (zipFile.exists() && !zipFile.delete()) {
            NLog.d(FeedbackActivity.TAG9, "old feedback zip not deleted");
        }
        String log = sendLog ? readOwnLog() : "";
        if (images.isEmpty() && log.isEmpty()) {
            return;
        }
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(zipFile));
            int index = 1;
            for (Uri uri : images) {
                String type = resolver.getType(uri);
                String ext = type != null && type.endsWith("png") || uri.toString().endsWith("png") ? "png" : "jpg";
                InputStream in = null;
                boolean entryStarted = false;
                try {
                    in = resolver.openInputStream(uri);
                    if (in == null) {
                        continue;
                    }
                    entryStarted = true;
                    zip.putNextEntry(new ZipEntry("image" + index + "." + ext));
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                    zip.closeEntry();
                    index++;
                } catch (Exception e) {
                    if (entryStarted) {
                        throw e;
                    }
                    // An image that can no longer be opened is left out.
                    NLog.d(FeedbackActivity.TAG9, "image %s not added: %s", uri, e.getMessage());
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
            if (!log.isEmpty()) {
                zip.putNextEntry(new ZipEntry("log.txt"));
                zip.write(log.getBytes("UTF-8"));
                zip.closeEntry();
            }
        } catch (Exception e) {
            zipFailed = true;
            NLog.printStackTrace(e);
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    zipFailed = true;
                }
            }
        }
    }

    /**
     * The last lines logged by this process, or "" when the log cannot be read.
     */
    private static String readOwnLog() {
        StringBuilder builder = new StringBuilder();
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time",
                    "-t", String.valueOf(MAX_LOG_LINES), "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            NLog.d(FeedbackActivity.TAG9, "log not readable: %s", e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return builder.toString();
    }
}
