/*
 * Reports event tags through an AppEventsLogger that is created only when stats are enabled in the
 * build info; otherwise the logger stays null and onEvent does nothing.
 */
package com.ralrobex.spaceplus.base.stats;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.ralsadex.mig.commonframework.config.BuildInfo;

public class FacebookStatsLogger implements StatisticsReporter {
    private AppEventsLogger logger = null;

    public FacebookStatsLogger(Context ctx) {
        if(BuildInfo.isStatsEnabled()) {
            logger = AppEventsLogger.newLogger(ctx);
        }
    }

    @Override
    public void onEvent(String eventTag) {
        if (logger!=null) {
            logger.logEvent(eventTag);
        }
    }
}
