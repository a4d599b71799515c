/*
 * Builds a reporter from a type code: 1 gives a FacebookStatsLogger, and any other value gives
 * null.
 */
package com.ralrobex.spaceplus.base.stats;

import android.content.Context;

public class StatsLoggerFactory {

    public static StatisticsReporter create(int type, Context context) {
        // 1: Facebook
        if (type== 1) {
            return new FacebookStatsLogger(context);
        }
        return null;
    }
}
