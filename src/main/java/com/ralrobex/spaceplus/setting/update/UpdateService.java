package com.ralrobex.spaceplus.setting.update;

import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.setting.update.bean.UpdateResponseBean;
import com.ralrobex.spaceplus.setting.update.config.UpdateConfig;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The update request as both checkers use it: builds the call and judges the answer's code.
 */
public class UpdateService {

    /**
     * Returns the call unexecuted; the checkers run it on a background thread. The build's channel
     * goes along, as the server offers the newest version per channel.
     */
    public Call<UpdateResponseBean> requestUpdate(String deviceId, String innerVersion, String lang) {
        return UpdateConfig.getInstance().createApi().requestUpdate(deviceId, innerVersion, lang, BuildInfo.getChannelId());
    }

    /**
     * Throws when the server answered with a code other than "0". A missing body passes, so the
     * caller's own null check handles it.
     */
    public void checkResponse(Response<UpdateResponseBean> response) throws TaskException {
        UpdateResponseBean body = response.body();
        if (body != null && !"0".equals(body.code)) {
            throw new TaskException(body.code, "update check refused, code " + body.code);
        }
    }
}
