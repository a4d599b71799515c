package com.ralrobex.spaceplus.setting.api;

import com.ralrobex.spaceplus.setting.control.bean.CloudControlResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface of the cloud control: display, notice-bar, pop-up window and wording
 * settings, with texts in the requested language.
 */
public interface CloudControlApi {

    @FormUrlEncoded
    @POST("cloudControl/find")
    Call<CloudControlResponseBean> fetchControl(@Field("lang") String lang,
                                                @Field("innerVersion") String innerVersion);
}
