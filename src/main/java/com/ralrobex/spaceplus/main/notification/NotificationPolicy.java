/*
 * Contract for a notification policy: it supplies a model, tracks and records the last notify time
 * with its interval, and gives skip and junk-threshold checks.
 */
package com.ralrobex.spaceplus.main.notification;

import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;

public interface NotificationPolicy {

    NotificationModel getNotifyModel();

    long getLastNotifyTime();

    long getNotifyInterval();

    void recordNotifyTime();

    boolean shouldSkip();

    boolean isJunkOverThreshold();
}
