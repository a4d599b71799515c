/*
 * Runs from AboutActivity's tenth logo tap. It writes package, app name, build flavour flags,
 * channel, version and server base URLs to the info log under AboutActivity's tag. It then makes
 * one update-check request and one analytics request to show whether they go through. Exceptions
 * from those two requests are printed and swallowed, so run() goes on.
 */
package com.ralrobex.spaceplus.setting.about;

import android.util.Log;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.setting.update.config.UpdateConfig;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import org.json.JSONObject;

final class LogInfoTask implements Runnable {

    @Override
    public void run() {
        Log.i(AboutActivity.TAG8, "-->:: 包名："+ SpaceApplication.getInstance().getPackageName());
        Log.i(AboutActivity.TAG8,"-->:: 应用名："+ ResourceUtil.getString(R.string.no));
        Log.i(AboutActivity.TAG8,"-->:: 测试版本："+ BuildInfo.isTestVersion());
        Log.i(AboutActivity.TAG8,"-->:: 渠道名字："+ BuildInfo.getChannelName());
        Log.i(AboutActivity.TAG8,"-->:: 渠道Id："+ BuildInfo.getChannelId());
        Log.i(AboutActivity.TAG8,"-->:: 国内版本："+ BuildInfo.isDomesticVersion());
        Log.i(AboutActivity.TAG8,"-->:: 海外非GP市场版本："+ BuildInfo.isOverseasNonGpVersion());
        Log.i(AboutActivity.TAG8,"-->:: Contoso推广版本："+ BuildInfo.isPromotionVersion());
        Log.i(AboutActivity.TAG8,"-->:: GP版本："+ BuildInfo.isGpVersion());
        Log.i(AboutActivity.TAG8,"-->:: 预装版本："+ BuildInfo.isPreinstallVersion());
        Log.i(AboutActivity.TAG8,"-->:: VersionName："+ BuildInfo.getVersionName());
        Log.i(AboutActivity.TAG8,"-->:: VersionCode："+ BuildInfo.getVersionCode());
        UpdateConfig config = UpdateConfig.getInstance();
        // Logs only the first server base URL, so the array needs at least one entry. This line is
        // outside the try block, so an exception here ends run() before any request is made.
        Log.i(AboutActivity.TAG8,"-->:: 服务器基地址："+ config.getServerBaseUrls()[0]);
        Log.i(AboutActivity.TAG8,"-->:: 数据上报基地址："+ config.getReportBaseUrl());
        Log.i(AboutActivity.TAG8,"-->:: 反馈服务器基地址："+ config.getFeedbackBaseUrl());
        String channelId = BuildInfo.getChannelId();
        // accountId holds the language from LocaleUtils and goes in as the third checkUpdate
        // argument.
        String accountId = LocaleUtils.getLanguage(SpaceApplication.getAppContext());
        int versionCode = BuildInfo.getVersionCode();
        // Both requests share one try block, so if the update check throws, the analytics request
        // is skipped.
        try {
            Log.i(AboutActivity.TAG8,"-->:: 尝试请求网络更新接口");
            // Calls execute() on the checkUpdate result and does not look at the response.
            config.checkUpdate(channelId,String.valueOf(versionCode),accountId).execute();
            Log.i(AboutActivity.TAG8,"-->:: 尝试请求数据上报接口");
            JSONObject jsonObject = new JSONObject();
            // The analytics payload is a JSON object with only the appkey field.
            jsonObject.put("appkey", SystemUtils.getAppKey());
            AnalyticsManager.getInstance().sendRequest(jsonObject.toString());
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
