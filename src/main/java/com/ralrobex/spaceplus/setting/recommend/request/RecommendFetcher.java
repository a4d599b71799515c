/*
 * Fetches recommendations synchronously. It builds a Retrofit client on the first base URL from
 * getBaseUrls, calls RecommendApi.getRecommendation with the language and OS, and passes the body
 * through parseBody.
 */
package com.ralrobex.spaceplus.setting.recommend.request;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.service.BaseService;
import com.ralrobex.spaceplus.setting.api.RecommendApi;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendResponseBean;
import com.ralsadex.mig.commonframework.http.HttpClientBuilder;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecommendFetcher extends BaseService {

	public static String TAG=RecommendFetcher.class.getSimpleName();
	
	/**
	 * Blocks the calling thread. Request errors propagate as exceptions, and a missing response or
	 * body returns null. A new client is built on every call.
	 */
	public RecommendResponseBean fetchRecommendation(String lang, String os)
			throws Exception {

		String[] baseUrls = getBaseUrls();

		HttpClientBuilder clientBuilder = new HttpClientBuilder(SpaceApplication.getInstance(), baseUrls[0]);
		// Full request and response bodies are logged only in debug builds.
		clientBuilder.setLogging(BuildInfo.isDebug(), HttpLoggingInterceptor.Level.BODY);
		Retrofit retrofit = clientBuilder.build();

		RecommendApi service = retrofit.create(RecommendApi.class);
		Call<RecommendResponseBean> respones = service.getRecommendation(lang, os);
		RecommendResponseBean bean = null;
		Response<RecommendResponseBean> response = respones.execute();
		if (response != null && response.body() != null) {
			bean = (RecommendResponseBean) parseBody(response.body());
		}

		return bean;
	}
}
