package com.ralrobex.spaceplus.setting.update.config;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.setting.api.UpdateApi;
import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;

/**
 * Addresses of the app's server. No address is written in the code: all of them come from the
 * one server setting of the framework (BuildInfo.getServerBaseUrl, through BaseService), so the
 * update, report and feedback services share that base.
 */
public class UpdateConfig {

    private static UpdateConfig instance;

    private UpdateConfig() {
    }

    public static synchronized UpdateConfig getInstance() {
        if (instance == null) {
            instance = new UpdateConfig();
        }
        return instance;
    }

    /**
     * The update server bases, best first. The setting names one base.
     */
    public String[] getServerBaseUrls() {
        return new BaseService().getBaseUrls();
    }

    public String getReportBaseUrl() {
        return new BaseService().getBaseUrl();
    }

    public String getFeedbackBaseUrl() {
        return new BaseService().getBaseUrl();
    }

    /**
     * The update API on the first server base. A new client is built per call, so a changed
     * setting applies to the next request.
     */
    public UpdateApi createApi() {
        HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), getServerBaseUrls()[0]);
        builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BODY);
        return builder.build().create(UpdateApi.class);
    }

    /**
     * Update check by channel (the debug check in About). The call is returned unexecuted.
     */
    public Call<UpdateResponseBean> checkUpdate(String channel, String versionCode, String lang) {
        return createApi().checkUpdate(channel, versionCode, lang);
    }
}
