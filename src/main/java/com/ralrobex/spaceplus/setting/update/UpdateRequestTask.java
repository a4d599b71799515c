/*
 * Job scheduled by UpdateChecker2. It sends the device id, the current language and the app
 * version code, then waits for the reply. It then posts the response with that version code, or
 * any exception's message, to the checker's handler.
 */
package com.ralrobex.spaceplus.setting.update;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralsadex.framework.log.NLog;

import retrofit2.Call;
import retrofit2.Response;

class UpdateRequestTask implements Runnable {

    final UpdateChecker2 owner;

    UpdateRequestTask(UpdateChecker2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            NLog.e(UpdateChecker2.TAG, "HandUpdate doUpdate startTime = %d", startTime);
            String imei = SystemUtils.getDeviceId();
            String language = LocaleUtils.getCurrentLanguageForServer(SpaceApplication.getContext());
            long innerVersion = AppInfo.getVersionCode();
            // The version code is sent as text and also kept for handleResponse, which compares it
            // with the returned innerVersion.
            Call<UpdateResponseBean> call = owner.updateService.requestUpdate(imei, String.valueOf(innerVersion), language);
            NLog.e(UpdateChecker2.TAG, "HandUpdate doUpdate cost time1 = %d", System.currentTimeMillis() - startTime);
            // execute blocks the current thread until the request completes or fails.
            final Response<UpdateResponseBean> response = call.execute();
            NLog.e(UpdateChecker2.TAG, "HandUpdate doUpdate cost time2 = %d", System.currentTimeMillis() - startTime);
            if (owner.handler != null) {
                owner.handler.post(new UpdateResponseTask(this, response, innerVersion));
            }
        } catch (Exception e) {
            if (owner.handler != null) {
                final String message = e.getMessage();
                owner.handler.post(new UpdateErrorTask(this, message));
            }
        }
    }
}
