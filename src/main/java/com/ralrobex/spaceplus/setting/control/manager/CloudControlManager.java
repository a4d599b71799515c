package com.ralrobex.spaceplus.setting.control.manager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.setting.api.CloudControlApi;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlResponseBean;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;
import com.ralsadex.mig.commonframework.util.ConfigReader;

import java.io.IOException;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;

/**
 * Fetches the cloud control settings from the app's server and hands out the stored notice-bar
 * sections.
 */
public class CloudControlManager extends BaseService {

    private static volatile CloudControlManager instance;

    private CloudControlManager() {
    }

    public static CloudControlManager getInstance() {
        if (instance == null) {
            synchronized (CloudControlManager.class) {
                if (instance == null) {
                    instance = new CloudControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Blocking request, so it must run off the main thread. The texts are asked for in the
     * language the app uses, which CloudControlFetchTask stores beside the answer.
     */
    public Response<CloudControlResponseBean> fetchControl() throws IOException {
        HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), getBaseUrls()[0]);
        builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BODY);
        CloudControlApi api = builder.build().create(CloudControlApi.class);
        String lang = ConfigReader.getLanguage(SpaceApplication.getAppContext());
        return api.fetchControl(lang, String.valueOf(AppInfo.getVersionCode())).execute();
    }

    /**
     * The stored app-manager notice-bar section, or null when none was received.
     */
    public CloudControlNoticeBarBean.NoticeBarAppMgtBean getNoticeBarAppMgtBean() {
        return CloudControlPrefs.getInstance().getNoticeBarAppMgt();
    }
}
