package com.ralrobex.spaceplus.base.db.clouddatabase;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.db.clouddatabase.bean.UpdateDbBean;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the cloud server which rule databases are current.
 */
public class CloudDbClient extends BaseService {

    interface CloudDbApi {
        @GET("db/update")
        Call<UpdateDbBean> queryUpdateInfo(@Query("ver") int appVersion);
    }

    /**
     * Blocking. Null when the server answers without a body; a network failure throws.
     */
    public UpdateDbBean queryUpdateInfo() throws Exception {
        HttpClientBuilder builder = new HttpClientBuilder(SpaceApplication.getInstance(), getBaseUrl());
        builder.setLogging(BuildInfo.isLogEnabled(), HttpLoggingInterceptor.Level.BASIC);
        CloudDbApi api = builder.build().create(CloudDbApi.class);
        Response<UpdateDbBean> response = api.queryUpdateInfo(AppInfo.getVersionCode()).execute();
        return response.isSuccessful() ? response.body() : null;
    }
}
