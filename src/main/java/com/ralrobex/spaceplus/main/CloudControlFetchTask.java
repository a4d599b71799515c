/*
 * Fetches the cloud control configuration through CloudControlManager and, when the response code
 * is "0" and the data section is non-null, saves each non-null section (display, notice bar, popup
 * window, wording) into CloudControlPrefs. Only a response carrying all four sections also records
 * the current time and the app language. After the saves, the notice bar settings are read back
 * into the prefs' shared noticeBar field. Every exception is caught and printed, so a failure part
 * way through keeps whatever was already saved.
 */
package com.ralrobex.spaceplus.main;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlResponseBean;
import com.ralrobex.spaceplus.setting.control.manager.CloudControlManager;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.ConfigReader;

import retrofit2.Response;

class CloudControlFetchTask implements Runnable {

    final SplashActivity activity;

    CloudControlFetchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CloudControlManager cloudControl = CloudControlManager.getInstance();
        try {
            Response<CloudControlResponseBean> response = cloudControl.fetchControl();
            if (response != null) {
                CloudControlResponseBean responseBean = response.body();
                NLog.d(activity.TAG6, "getNotifyBarCtrlCongifInfoNew responseBean = %s", responseBean);
                // A null response, a null body, any code other than "0" or a null data section
                // skips all writes.
                if (responseBean != null && "0".equals(responseBean.code) && responseBean.data != null) {
                    if (responseBean.data.display != null && responseBean.data.noticeBar != null && responseBean.data.popupWindow != null
                            && responseBean.data.wording != null) {
                        // A partial response leaves the stored load time and language as they
                        // were. For example, with code "0" and wording null, display, noticeBar
                        // and popupWindow are still saved below, but these two values are not
                        // updated.
                        CloudControlPrefs.getInstance().setLastLoadTime(System.currentTimeMillis());
                        CloudControlPrefs.getInstance().setLoadLang(ConfigReader.getLanguage(SpaceApplication.getAppContext()));
                    }
                    if (responseBean.data.display != null) {
                        CloudControlPrefs.getInstance().saveDisplayControl(responseBean.data.display);
                    }
                    if (responseBean.data.noticeBar != null) {
                        CloudControlPrefs.getInstance().saveNoticeBarControl(responseBean.data.noticeBar);
                    }
                    if (responseBean.data.popupWindow != null) {
                        CloudControlPrefs.getInstance().savePopWindowControl(responseBean.data.popupWindow);
                    }
                    if (responseBean.data.wording != null) {
                        CloudControlPrefs.getInstance().saveWordingControl(responseBean.data.wording);
                    }
                    // This reload has its own catch, so a failure here is printed without undoing
                    // the saves above.
                    try {
                        CloudControlPrefs.getInstance().noticeBar = CloudControlPrefs.getInstance().getNoticeBarControl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
