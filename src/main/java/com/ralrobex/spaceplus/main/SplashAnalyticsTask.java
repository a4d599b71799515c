/*
 * Runnable that initializes AnalyticsManager with the application instance; the splash activity it
 * holds is not used in run.
 */
package com.ralrobex.spaceplus.main;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;

class SplashAnalyticsTask implements Runnable {


    final SplashActivity activity;

    SplashAnalyticsTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AnalyticsManager.getInstance().init(SpaceApplication.getInstance());
    }


}
