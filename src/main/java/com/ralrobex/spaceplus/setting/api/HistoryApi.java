/*
 * Retrofit interface for cleaning-history endpoints: a GET fetches records by device id, and three
 * POSTs save a record, upload one file or upload a batch. The POSTs send the caller's RequestBody
 * as it is and all parse the reply as HistoryAddResponseBean.
 */
package com.ralrobex.spaceplus.setting.api;

import com.ralrobex.spaceplus.setting.history.bean.HistoryAddResponseBean;
import com.ralrobex.spaceplus.setting.history.bean.HistoryGetResponseBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HistoryApi {

    @GET("cleanHistory/findCleanHistory")
    Call<HistoryGetResponseBean> getHistoryCleanRecord(@Query("deviceId") String deviceId);

    @POST("cleanHistory/save")
    Call<HistoryAddResponseBean> addHistoryCleanRecord(@Body RequestBody body);

    /**
     * addIcon and addIcons differ only in path; the caller builds the body and chooses its content
     * type.
     */
    @POST("file/upload")
    Call<HistoryAddResponseBean> addIcon(@Body RequestBody body);

    @POST("file/batchUpload")
    Call<HistoryAddResponseBean> addIcons(@Body RequestBody body);

}
