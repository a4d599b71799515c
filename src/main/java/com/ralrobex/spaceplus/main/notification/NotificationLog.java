package com.ralrobex.spaceplus.main.notification;

/**
 * Log tag for notification work outside this package (cloud notice-bar settings), the same one the
 * pushes use so all notification logs read together.
 */
public final class NotificationLog {
    public static final String TAG = BaseNotifyPush.TAG;

    private NotificationLog() {
    }
}
