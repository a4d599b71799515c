package com.ralrobex.spaceplus.base.utils.analytics;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The report server's upload endpoint: a JSON array of events in, any 2xx answer means taken.
 */
interface AnalyticsApi {
    @POST("analytics/report")
    Call<ResponseBody> report(@Body RequestBody events);
}
