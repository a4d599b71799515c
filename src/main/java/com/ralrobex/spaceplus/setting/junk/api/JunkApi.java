/*
 * Declares Retrofit POST calls whose paths resolve against the Retrofit base URL, each returning a
 * Call that sends nothing until the caller executes or enqueues it. Most calls send one
 * form-encoded field. The worker registration call instead sends a FeedBean as the JSON request
 * body, and the two notice-bar calls send no parameters.
 */
package com.ralrobex.spaceplus.setting.junk.api;

import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.setting.junk.bean.FeedBean;
import com.ralrobex.spaceplus.setting.junk.bean.JunkPromptResponseBean;
import com.ralrobex.spaceplus.setting.junk.bean.NoticeBarInfoResponseBean;
import com.ralrobex.spaceplus.setting.junk.bean.PermissionResponseBean;
import com.ralrobex.spaceplus.setting.junk.bean.ScanColorResponseBean;
import com.ralrobex.spaceplus.setting.junk.bean.ScanColorResponseBean2;
import com.ralrobex.spaceplus.setting.junk.bean.ToastDisplayTimeResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface JunkApi {

    /**
     * This call and the next post to the same noticeBar/find path with no parameters and differ
     * only in the bean the response body is converted into.
     */
    @POST("noticeBar/find")
    Call<JunkPromptResponseBean> getJunkNotifyConfigParams();

    /**
     * Same request as the call above, with the response read as NoticeBarInfoResponseBean.
     */
    @POST("noticeBar/find")
    Call<NoticeBarInfoResponseBean> getJunkNotifyConfigParamsV2();

    /**
     * 获取Toast显示时长
     */
    @FormUrlEncoded
    @POST("displayTime/find")
    Call<ToastDisplayTimeResponseBean> getUninstallShowToastTime(
            @Field("displayId") String displayId);

    /**
     * 获取手机公司注册信息
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("worker/register")
    Call<BaseBean> getCompanyRegisterInfo(@Body FeedBean msg);

    /**
     * 获取扫描页配色方案
     */
    @FormUrlEncoded
    @POST("colorChange/find")
    Call<ScanColorResponseBean> getScanColoroListInf(@Field("pkgName") String pkgName);
    /**
     * 获取扫描页配色方案
     */
    @FormUrlEncoded
    @POST("colorChange/find")
    Call<ScanColorResponseBean2> getScanColoroListInf2(@Field("pkgName") String pkgName);

    @FormUrlEncoded
    @POST("authorizeButton/find")
    Call<PermissionResponseBean> getPermissionDialogBtnCount(@Field("authorizeId") String authorizeId);
}
