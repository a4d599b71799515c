/*
 * Runnable that makes the update request synchronously on whatever thread runs it. It hands the
 * outcome back through the checker's Handler: a response goes to UpdateResultTask, and any
 * exception's message goes to StatusLogTask.
 */
package com.ralrobex.spaceplus.setting.update;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralsadex.framework.log.NLog;

import retrofit2.Call;
import retrofit2.Response;

/* package */class UpdateCheckTask implements Runnable {

    final UpdateChecker checker;

    /* package */UpdateCheckTask(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {

            String deviceId = SystemUtils.getDeviceId();
            String country = LocaleUtils.getCountry(SpaceApplication.getContext());
            long clientApkVersion = AppInfo.getVersionCode();

            long startTime = System.currentTimeMillis();
            NLog.e(UpdateChecker.TAG, "doUpdate versionCode = %d,startTime = %d", clientApkVersion, startTime);

            // The version code is sent as a decimal string, so 120 becomes "120".
            String innerVerson = String.valueOf(clientApkVersion);
            Call<UpdateResponseBean> call = checker.updateService.requestUpdate(deviceId, innerVerson, country);
            // A failing HTTP status does not throw here. It arrives inside the Response and is
            // judged in handleResponse.
            Response<UpdateResponseBean> response = call.execute();

            long endTime = System.currentTimeMillis();
            NLog.e(UpdateChecker.TAG, "doUpdate cost time = %d", endTime - startTime);
            // If the checker has no Handler, the result is dropped and never reaches
            // handleResponse.
            if (checker.handler != null) {
                checker.handler.post(new UpdateResultTask(this, response));
            }
        } catch (Exception e) {
            if (checker.handler != null) {
                // getMessage may be null; it is passed on as it is.
                String message = e.getMessage();
                checker.handler.post(new StatusLogTask(this, message));
            }
        }
    }
}
