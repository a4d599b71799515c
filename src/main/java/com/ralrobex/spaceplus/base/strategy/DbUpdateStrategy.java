/*
 * Checks for newer cloud database versions and starts their downloads, on Wi-Fi and at most once
 * per interval. execute asks CloudDbClient for the current version list and compares each entry
 * with the version AppConfig holds for that type. Each newer entry goes to DbDownloader, which
 * writes into the app's database directory. The check time is saved in shared preferences only
 * when nothing needed downloading, and isUpdateDue reads it back. Whatever happens, execute marks
 * the parent strategy FINISH.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.db.clouddatabase.CloudDbClient;
import com.ralrobex.spaceplus.base.db.clouddatabase.bean.UpdateDbBean;
import com.ralrobex.spaceplus.base.notify.AppConfig;
import com.ralrobex.spaceplus.base.utils.download.DbDownloader;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * 更新数据库
 */
public class DbUpdateStrategy extends BaseNetStrategy {
    private static final String TAG = DbUpdateStrategy.class.getSimpleName();
    /**
     * Set once at class load: 60,000 ms (one minute) in debug builds and 86,400,000 ms (one day)
     * otherwise, both within int range.
     */
    private static int updateIntervalMs;
    static {
        if (BuildInfo.isDebug()) {
            updateIntervalMs = 1 * 60 * 1000;
        } else {
            updateIntervalMs = 1 * 24 * 60 * 60 * 1000;
        }
    }

    private SharedPreferences prefs;

    public DbUpdateStrategy() {
        prefs = SpaceApplication.getInstance().getSharedPreferences("db_conn_sp_name", Context.MODE_PRIVATE);
    }

    @Override
    public void execute(BaseNetStrategy superStrategy) {
        // If either condition fails, nothing is queried and execution falls straight through to
        // FINISH.
        if (NetworkHelper.sharedHelper().isWifiActive() && isUpdateDue()) {
            // The file name only serves to reach its parent, so downloads land in the app's database
            // directory (the running application's, where the scan opens them).
            String cacheDir = SpaceApplication.getInstance().getDatabasePath("123").getParent();
            boolean isStartCheckUpdate = false;
            UpdateDbBean updateDbBean = null;
            CloudDbClient mCloudDbClient = new CloudDbClient();
            // A failed query is only logged and then counts as an empty reply, so no download
            // starts and the check time is recorded.
            try {
                updateDbBean = mCloudDbClient.queryUpdateInfo();
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }

            if (updateDbBean != null && updateDbBean.data != null) {

                String cacheVersionCode;
                for (UpdateDbBean.DataBean dataBean : updateDbBean.data) {
                    cacheVersionCode = AppConfig.getInstance().getVersion(dataBean.versionType);
                    // Versions compare as strings, character by character: a versionId "3" against
                    // a cached "2" gives a positive result, so that type is downloaded.
                    if (dataBean.versionId.compareTo(cacheVersionCode) > 0) {
                        if (BuildInfo.isDebug()) {
                            NLog.i(TAG, "准备下载 " + dataBean.versionType + " url: " + dataBean.url);
                        }
                        DbDownloader.download(SpaceApplication.getContext(), cacheDir, 1, dataBean);
                        // Any started download keeps the saved time unchanged, so the next execute
                        // checks again instead of waiting a full interval.
                        isStartCheckUpdate = true;
                    } else {
                        if (BuildInfo.isDebug()) {
                            NLog.i(TAG, "不需要下载 " + dataBean.versionType + " url: " + dataBean.url);
                        }
                    }
                }
            }

            // 没有需要下载的数据库时，记录本次检测时间
            if (!isStartCheckUpdate) {
                prefs.edit().putLong("lately_net_time", System.currentTimeMillis()).apply();
            }
        }
        // Set on every path, including when no check was due or Wi-Fi was off.
        superStrategy.setState(NetStrategy.StateValue.FINISH);
    }

    private boolean isUpdateDue() {
        long date = System.currentTimeMillis();

        // A time that was never saved reads as 0, so the first run is always due.
        long lastTime = prefs.getLong("lately_net_time", 0);
        long diff = date - lastTime;
        // Strictly greater: a check exactly one interval later is not due yet, and a clock set
        // back makes diff negative, so no check is due.
        return diff > updateIntervalMs;
    }
}
