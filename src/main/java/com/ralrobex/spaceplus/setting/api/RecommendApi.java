package com.ralrobex.spaceplus.setting.api;

import com.ralrobex.spaceplus.setting.recommend.bean.RecommendResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface of the recommendation cards shown after a clean.
 */
public interface RecommendApi {

    /**
     * @param deviceId     id of this device
     * @param innerVersion installed version code, as a decimal string
     */
    @FormUrlEncoded
    @POST("recommend/find")
    Call<RecommendResponseBean> getRecommendation(@Field("deviceId") String deviceId,
                                                  @Field("innerVersion") String innerVersion);
}
