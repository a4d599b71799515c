package com.ralrobex.spaceplus.junk.engine;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.junk.engine.bean.Junk;

/**
 * The report of a clean done by hand on one junk piece (its name, path and the bytes freed), sent
 * with the analytics events.
 */
public class JunkEngineHelper {
    private static final String EVENT_ID = "3,9,1";

    /**
     * "action|name|path|freed bytes"; empty without a piece.
     */
    public static String buildReport(String action, JunkCleanResult result, Junk junk) {
        if (junk == null) {
            return "";
        }
        return action + "|" + junk.getName() + "|" + junk.getPath() + "|" + (result == null ? 0 : result.size);
    }

    /**
     * Keeps a report to one line of at most 512 characters.
     */
    public static String formatReport(String report) {
        String line = report.replace('\n', ' ').replace('\r', ' ');
        return line.length() > 512 ? line.substring(0, 512) : line;
    }

    public static void sendReport(String report) {
        AnalyticsManager.getInstance().report(new AnalyticsEvent(EVENT_ID, report));
    }
}
