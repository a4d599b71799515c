/*
 * Retrofit interface for the feedback service: one GET fetches the feedback item list for an app
 * number and token, and one multipart POST submits feedback. Both paths are relative to the
 * Retrofit instance's base URL.
 */
package com.ralrobex.spaceplus.setting.api;

import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemsResponseBean;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackSubmitResponseBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface FeedbackApi {

    @GET("fbitems")
    Call<FeedbackItemsResponseBean> getFeedbackItems(@Query("app") int app, @Query("token") String token);

    /**
     * Each map entry becomes one multipart part, with the key as the part name and the RequestBody
     * as its content.
     */
    @Multipart
    @POST("feedback")
    Call<FeedbackSubmitResponseBean> submitFeedback(@PartMap Map<String, RequestBody> params);

}
