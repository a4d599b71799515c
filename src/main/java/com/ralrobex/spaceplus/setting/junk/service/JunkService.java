/*
 * Sends a FeedBean to the first configured base URL through Retrofit and returns the raw response.
 */
package com.ralrobex.spaceplus.setting.junk.service;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.setting.junk.api.JunkApi;
import com.ralrobex.spaceplus.setting.junk.bean.FeedBean;
import com.ralrobex.spaceplus.setting.recommend.request.RecommendFetcher;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;

public class JunkService extends BaseService {

    public static String TAG = RecommendFetcher.class.getSimpleName();

    /**
     * A new HTTP client is built on every call, with body-level logging requested only in debug
     * builds. execute() runs the request synchronously, blocking the calling thread, and failures
     * surface through the declared Exception.
     */
    public Response<BaseBean> fetchCompanyRegisterInfo(FeedBean bean)
            throws Exception {
        HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), getBaseUrls()[0]);
        builder.setLogging(BuildInfo.isDebug(), HttpLoggingInterceptor.Level.BODY);
        return builder.build().create(JunkApi.class).getCompanyRegisterInfo(bean).execute();
    }
}
