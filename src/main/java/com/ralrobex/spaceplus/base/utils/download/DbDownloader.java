package com.ralrobex.spaceplus.base.utils.download;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.db.clouddatabase.CloudDbClient;
import com.ralrobex.spaceplus.base.db.clouddatabase.bean.UpdateDbBean;
import com.ralrobex.spaceplus.base.notify.AppConfig;
import com.ralsadex.framework.log.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a rule database into the app's database directory as "&lt;type&gt;.db". The file is
 * written beside it first and renamed when complete, so a broken download never replaces a good
 * database; the new version is recorded in AppConfig only then.
 */
public class DbDownloader {
    private static final String TAG = DbDownloader.class.getSimpleName();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Blocking.
     *
     * @param attempts how many times to try before giving up
     * @return true when the database was replaced.
     */
    public static boolean download(Context context, String dir, int attempts, UpdateDbBean.DataBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.versionType)) {
            return false;
        }
        HttpUrl url = resolve(bean.url);
        if (url == null) {
            NLog.e(TAG, "bad url %s", bean.url);
            return false;
        }
        File target = new File(dir, bean.versionType + ".db");
        File temp = new File(dir, bean.versionType + ".db.download");
        for (int i = 0; i < Math.max(1, attempts); i++) {
            if (fetch(url, temp) && (!target.exists() || target.delete()) && temp.renameTo(target)) {
                AppConfig.getInstance().setVersion(bean.versionType, bean.versionId);
                NLog.i(TAG, "%s updated to %s", bean.versionType, bean.versionId);
                return true;
            }
        }
        temp.delete();
        return false;
    }

    /** An absolute URL as it is; a relative one against the server's base URL. */
    static HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = HttpUrl.parse(new CloudDbClient().getBaseUrl());
        return base == null ? null : base.resolve(url);
    }

    private static boolean fetch(HttpUrl url, File out) {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                NLog.e(TAG, "download %s answered %d", url, response.code());
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            NLog.e(TAG, "download %s failed: %s", url, e.getMessage());
            return false;
        }
    }
}
