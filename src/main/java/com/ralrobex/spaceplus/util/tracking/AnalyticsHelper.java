/*
 * Builds Google Analytics hit parameter maps and sends them through the application's Tracker.
 * Each build method stamps the app version under "&av" and returns a plain map. Nothing is sent
 * until a caller passes that map to sendHit.
 */
package com.ralrobex.spaceplus.util.tracking;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.AppInfo;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class AnalyticsHelper {

    public static Map<String, String> buildEvent(String action) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        // "&av" is the Measurement Protocol app-version key. Both event builders use the fixed
        // category "button".
        return builder.set("&av", AppInfo.getVersionName())
                .setCategory("button")
                .setAction(action)
                .build();
    }

    public static Map<String, String> buildEventWithLabel(String action, String label) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        return builder.set("&av", AppInfo.getVersionName())
                .setCategory("button")
                .setAction(action)
                .setLabel(label)
                .build();
    }


    public static Map<String, String> buildTiming(String name, long value, String label) {
        HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder();
        // name becomes the timing variable and value is passed through unchanged. The category is
        // the fixed string shown, unlike the "button" category of the events.
        return builder.set("&av", AppInfo.getVersionName())
                .setCategory("清理计时")
                .setValue(value)
                .setVariable(name)
                .setLabel(label)
                .build();
    }

    public static void sendHit(Map<String, String> params) {
        // An Exception from getting the application, from getting the tracker, or from sending is
        // printed and does not reach the caller. A null tracker drops the hit without notice.
        try {
            SpaceApplication application = SpaceApplication.getInstance();
            Tracker tracker = application.getTracker();
            if (tracker != null) {
                tracker.send(params);//发送统计
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
