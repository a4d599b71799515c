package com.ralrobex.spaceplus.setting.api;

import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface of the update check. Both calls post to the same path: the automatic and
 * manual checks name the device, the debug check in About names the channel.
 */
public interface UpdateApi {

    /**
     * @param deviceId     id of this device
     * @param innerVersion installed version code, as a decimal string
     * @param lang         language (or country) code the texts should come in
     * @param channel      the build's channel id: the server offers the newest version of it
     */
    @FormUrlEncoded
    @POST("update/check")
    Call<UpdateResponseBean> requestUpdate(@Field("deviceId") String deviceId,
                                           @Field("innerVersion") String innerVersion,
                                           @Field("lang") String lang,
                                           @Field("channel") String channel);

    @FormUrlEncoded
    @POST("update/check")
    Call<UpdateResponseBean> checkUpdate(@Field("channel") String channel,
                                         @Field("innerVersion") String innerVersion,
                                         @Field("lang") String lang);
}
