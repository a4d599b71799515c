package com.ralrobex.spaceplus.setting.history.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.setting.api.HistoryApi;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddBean;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddInfoBean;
import com.ralrobex.spaceplus.setting.history.bean.HistoryAddResponseBean;
import com.ralrobex.spaceplus.setting.history.parser.HistoryParser;
import com.ralrobex.spaceplus.setting.update.config.UpdateConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;

/**
 * Writes the clean history: each finished clean becomes one record in the "history" preferences
 * (StringSet "historydata", read by HistoryActivity) and is also saved on the app's server under
 * this device's id.
 */
public class HistoryManager {
    private static final String TAG = HistoryManager.class.getSimpleName();
    private static final String PREFS = "history";
    private static final String KEY = "historydata";

    private static HistoryManager instance;

    private HistoryManager() {
    }

    public static synchronized HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    /**
     * @param items        the items cleaned, sizes in MB
     * @param cleanTimeSec when the clean finished, in epoch seconds
     */
    public void addHistory(List<HistoryAddInfoBean> items, Long cleanTimeSec) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final HistoryAddBean record = new HistoryAddBean();
        record.cleanTime = (cleanTimeSec != null ? cleanTimeSec : System.currentTimeMillis() / 1000) * 1000;
        record.cleanList = new ArrayList<HistoryAddInfoBean>(items);
        for (HistoryAddInfoBean item : items) {
            record.allCleanSize += item.cleanSize;
        }
        save(record);
        CommonInfo.runInBackground(new Runnable() {
            @Override
            public void run() {
                upload(record);
            }
        });
    }

    private synchronized void save(HistoryAddBean record) {
        SharedPreferences prefs = SpaceApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> records = new HashSet<String>(prefs.getStringSet(KEY, new HashSet<String>()));
        records.add(HistoryParser.toRecord(record));
        prefs.edit().putStringSet(KEY, records).apply();
        NLog.d(TAG, "history saved, %d records", records.size());
    }

    /**
     * Blocking; runs on a background thread. A failed upload is only logged: the record stays
     * stored on the device.
     */
    void upload(HistoryAddBean record) {
        try {
            JsonObject json = new Gson().toJsonTree(record).getAsJsonObject();
            json.addProperty("deviceId", SystemUtils.getDeviceId());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(),
                    UpdateConfig.getInstance().getServerBaseUrls()[0]);
            builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BODY);
            HistoryApi api = builder.build().create(HistoryApi.class);
            Response<HistoryAddResponseBean> response = api.addHistoryCleanRecord(body).execute();
            HistoryAddResponseBean bean = response.body();
            NLog.d(TAG, "history upload http %d, answer %s", response.code(), bean == null ? null : bean.code);
        } catch (Exception e) {
            NLog.e(TAG, "history upload failed: %s", e.getMessage());
        }
    }
}
