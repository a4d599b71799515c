/*
 * A background job fetches recommendations using the device id and app version code, then updates
 * the manager's cached list and saves it under the manager's lock.
 */
package com.ralrobex.spaceplus.setting.recommend;

import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.setting.recommend.request.RecommendFetcher;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendInfoBean;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendResponseBean;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;

/**
 * use latest data got from network
 *
 */
class RecommendRefreshTask implements Runnable {
    final RecommendManager manager;

    RecommendRefreshTask(RecommendManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final String deviceId = SystemUtils.getDeviceId();
        // The app's version code, as a string, is what the fetcher receives as its second
        // argument.
        final String pkg = String.valueOf(AppInfo.getVersionCode());
        RecommendResponseBean bean;
        try {
            bean = new RecommendFetcher().fetchRecommendation(deviceId, pkg);
            NLog.e(RecommendManager.TAG, "RecommendManager result data = %s", bean);
        } catch (Exception e) {
            NLog.printStackTrace(e);
            return;
        }

        // A missing response or any code other than "0" clears the cache, so RecommendManager
        // falls back to the previously saved set.
        if (bean == null || !("0".equals(bean.code))) {
            manager.cachedList = null;
            return;
        }

        final ArrayList<RecommendInfoBean> data = bean.data;
        // If data is null, toStringSet returns null, and putStringSet with null removes the saved
        // key, so later reads find neither cache nor stored list.
        manager.cachedList = data;
        synchronized (manager.lock) {
            manager.saveRecommendList(data);
        }
    }
}
