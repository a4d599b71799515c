/*
 * Builds custom-layout notifications from a NotificationModel and posts them, either at once or
 * only after daily gating checks. Notify ids 11–13 form the junk kind, 14–15 the boost kind and 16
 * the app-management kind. That grouping drives the per-kind counters, the analytics events, the
 * cancel request codes and the cancel helpers. All counters and timestamps live in
 * NotifyParamConfig: sendNotification raises the total count and last time, countAndReport raises
 * the per-kind count, and isNotifyCountOverMax resets them all when the date changes.
 * showNotification posts without checks, while showNotificationIfAllowed runs canNotify first.
 */
package com.ralrobex.spaceplus.main.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.DateTimeUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.NotificationEvent;
import com.ralrobex.spaceplus.main.notification.bean.NotificationModel;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

public class NotificationSender {
    public static final String logTag = BaseNotifyPush.TAG;
    /**
     * The field is volatile so that the double-checked locking in getInstance lets other threads
     * see only a fully built instance.
     */
    private static volatile NotificationSender instance;

    public static NotificationSender getInstance() {
        if (instance == null) {
            synchronized (NotificationSender.class) {
                if (instance == null) {
                    instance = new NotificationSender();
                }
            }
        }
        return instance;
    }

    /**
     * The click intent carries action "action_notify" and the notify id to MyNotificationReceiver.
     * Its request code comes from the model, and FLAG_UPDATE_CURRENT overwrites the extras of any
     * existing PendingIntent that has the same code.
     */
    private PendingIntent createNotifyIntent(Context context, NotificationModel notificationModel) {
        Intent intent = new Intent(context, MyNotificationReceiver.class);
        intent.putExtra("NotifyAction", "action_notify");
        intent.putExtra("NotifyId", notificationModel.mNotifyId);
        // The report extras are added only when non-empty, so the receiver finds them absent
        // rather than blank.
        if (!TextUtils.isEmpty(notificationModel.mReportMsg)) {
            intent.putExtra("reportTitle", notificationModel.mReportMsg.toString());
        }
        if (!TextUtils.isEmpty(notificationModel.mReportType)) {
            intent.putExtra("reportType", notificationModel.mReportType);
        }
        if (!TextUtils.isEmpty(notificationModel.mReportValue)) {
            intent.putExtra("reportValue", notificationModel.mReportValue);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationModel.mPendingIntentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }


    /**
     * Builds the delete intent, which matches the click intent except that its action is
     * "action_cancel". Its request code is chosen per notify id.
     */
    private PendingIntent createCancelIntent(Context context, NotificationModel notificationModel) {
        Intent intent = new Intent(context, MyNotificationReceiver.class);
        intent.putExtra("NotifyAction", "action_cancel");
        intent.putExtra("NotifyId", notificationModel.mNotifyId);
        if (!TextUtils.isEmpty(notificationModel.mReportMsg)) {
            intent.putExtra("reportTitle", notificationModel.mReportMsg.toString());
        }
        if (!TextUtils.isEmpty(notificationModel.mReportType)) {
            intent.putExtra("reportType", notificationModel.mReportType);
        }
        if (!TextUtils.isEmpty(notificationModel.mReportValue)) {
            intent.putExtra("reportValue", notificationModel.mReportValue);
        }
        // each notify id gets its own request code so the delete intents don't replace each other
        int cancelIntentRequestCode = 0;
        // Any id outside 11–16 keeps request code 0 and so shares it with id 11.
        if (notificationModel.mNotifyId == 11) {
            cancelIntentRequestCode = 0;
        } else if (notificationModel.mNotifyId == 12) {
            cancelIntentRequestCode = 1;
        } else if (notificationModel.mNotifyId == 13) {
            cancelIntentRequestCode = 2;
        } else if (notificationModel.mNotifyId == 14) {
            cancelIntentRequestCode = 3;
        } else if (notificationModel.mNotifyId == 15) {
            cancelIntentRequestCode = 4;
        } else if (notificationModel.mNotifyId == 16) {
            cancelIntentRequestCode = 5;
        }
        // FLAG_CANCEL_CURRENT cancels the previous PendingIntent with this request code, so an
        // older notification of the same id loses a working delete intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, cancelIntentRequestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }


    /**
     * Posts the notification without any gating. The counters and report run only after a
     * successful post, and a failure while reporting is caught, so it cannot change the returned
     * result.
     */
    public synchronized boolean showNotification(NotificationModel notificationModel) {
        boolean isSendSuccess = false;
        if (notificationModel == null) {
            return isSendSuccess;
        }
        isSendSuccess = sendNotification(notificationModel);
        if (isSendSuccess) {
            try {
                countAndReport(notificationModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSendSuccess;
    }

    /**
     * Same as showNotification, except that canNotify must pass first; that check can itself reset
     * the daily counters.
     */
    public synchronized boolean showNotificationIfAllowed(NotificationModel notificationModel) {
        boolean isSendSuccess = false;
        if (notificationModel == null) {
            return isSendSuccess;
        }
        if (!canNotify(notificationModel)) {
            return isSendSuccess;
        }
        isSendSuccess = sendNotification(notificationModel);
        if (isSendSuccess) {
            try {
                countAndReport(notificationModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSendSuccess;
    }

    /**
     * Any exception while building or posting returns false. The total count and last time are
     * updated only after notify() returns, so a failed post leaves them unchanged.
     */
    private synchronized boolean sendNotification(NotificationModel notificationModel) {
        boolean isSendSuccess = false;
        NLog.d(logTag, "sendNotification model = %s", notificationModel);
        try {

            Context context = SpaceApplication.getAppContext();
            PendingIntent notifyPendingIntent = createNotifyIntent(context, notificationModel);

            TitleColorResolver titleColorResolver = new TitleColorResolver();
            if (titleColorResolver.isDarkBackground()) {
            }

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout
                    .dr);
            // A tap on view q2, which also shows the right button text, fires the same broadcast
            // as tapping the notification itself.
            remoteViews.setOnClickPendingIntent(R.id.q2, notifyPendingIntent);


            try {
                // A background color that cannot be parsed is caught here, so only the background
                // is lost. The title color at the later call has no local catch, so a bad title
                // color ends in the outer catch and no notification is posted.
                remoteViews.setInt(R.id.q3, "setBackgroundColor", Color.parseColor(JunkLongUnusedConfig.getInstance().getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            remoteViews.setImageViewResource(R.id.py, R.mipmap.b);
            remoteViews.setTextViewText(R.id.q0, notificationModel.mTitle);
            remoteViews.setTextColor(R.id.q0, Color.parseColor(JunkLongUnusedConfig.getInstance().getTitleColor()));
            remoteViews.setTextViewText(R.id.q1, notificationModel.mContent);
            remoteViews.setTextViewText(R.id.q2, notificationModel.mRightButtonText);
            // getChannelId runs before the build so that the channel exists on Android 8 and
            // later.
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getChannelId(context));
            final PendingIntent cancelPendingIntent = createCancelIntent(context, notificationModel);
            notificationBuilder.setContent(remoteViews).setTicker(notificationModel.mTickerTitle).setContentIntent(notifyPendingIntent).setDeleteIntent(cancelPendingIntent).setSmallIcon(R.drawable.gx);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with the model's id replaces any notification already showing under that id.
            notificationManager.notify(notificationModel.mNotifyId, notificationBuilder.build());

            // The last time feeds isIntervalElapsed and the total count feeds
            // isNotifyCountOverMax.
            NotifyParamConfig.getInstance().setLastNotifyTime(System.currentTimeMillis());
            int totalNotifyCount = NotifyParamConfig.getInstance().getNotificationCount();
            NotifyParamConfig.getInstance().setNotificationCount(totalNotifyCount + 1);

            isSendSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            NLog.printStackTrace(e);
        }

        return isSendSuccess;
    }


    /**
     * Increments the per-kind counter that isKindShowedToday reads, then reports a
     * NotificationEvent whose second field is "1" for junk, "2" for boost and "3" for app
     * management. Ids outside 11–16 are neither counted nor reported.
     */
    private void countAndReport(NotificationModel notificationModel) {
        if (notificationModel.mNotifyId == 11 || notificationModel.mNotifyId == 12 || notificationModel.mNotifyId == 13) {
            int junkNotificationCount = NotifyParamConfig.getInstance().getNotificationCountForJunk();
            NotifyParamConfig.getInstance().setNotificationCountForJunk(junkNotificationCount + 1);
            NLog.d(logTag, "send junk notification  count = %d", junkNotificationCount + 1);
        } else if (notificationModel.mNotifyId == 14 || notificationModel.mNotifyId == 15) {
            int boostNotificationCount = NotifyParamConfig.getInstance().getNotificationCountForBoost();
            NotifyParamConfig.getInstance().setNotificationCountForBoost(boostNotificationCount + 1);
            NLog.d(logTag, "send boost notification  count = %d", boostNotificationCount + 1);
        } else if (notificationModel.mNotifyId == 16) {
            int appMgtNotificationCount = NotifyParamConfig.getInstance().getNotificationCountForAppMgt();
            NotifyParamConfig.getInstance().setNotificationCountForAppMgt(appMgtNotificationCount + 1);
            NLog.d(logTag, "send app mgt notification  count = %d", appMgtNotificationCount + 1);
        }

        if (notificationModel.mNotifyId == 11 || notificationModel.mNotifyId == 12 || notificationModel.mNotifyId == 13) {
            NotificationEvent event = new NotificationEvent("2", "1", notificationModel.mReportMsg,
                    DateTimeUtils.getEventTime(), notificationModel.mReportType, notificationModel.mReportValue);
            DataReportManager2.getInstance().report(event);
        } else if (notificationModel.mNotifyId == 14 || notificationModel.mNotifyId == 15) {
            NotificationEvent event = new NotificationEvent("2", "2", notificationModel.mReportMsg,
                    DateTimeUtils.getEventTime(), notificationModel.mReportType, notificationModel.mReportValue);
            DataReportManager2.getInstance().report(event);
        } else if (notificationModel.mNotifyId == 16) {
            NotificationEvent event = new NotificationEvent("2", "3", notificationModel.mReportMsg,
                    DateTimeUtils.getEventTime(), notificationModel.mReportType, notificationModel.mReportValue);
            DataReportManager2.getInstance().report(event);
        }
    }

    /**
     * Android 8 and later post nothing without a channel; the one channel of these notifications
     * is created on first use (creating it again changes nothing).
     */
    private static String getChannelId(Context context) {
        // All notifications from this class use this single channel id.
        String channelId = "space_plus_notice";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return channelId;
    }

    /**
     * Removes every junk-kind notification, ids 11, 12 and 13. Exceptions are caught and printed.
     */
    public void cancelJunkNotifications() {
        try {
            NotificationManager notificationManager = (NotificationManager) SpaceApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NLog.e(logTag, "cancelJunkNotification");
                notificationManager.cancel(11);
                notificationManager.cancel(12);
                notificationManager.cancel(13);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the app-management notification, id 16.
     */
    public void cancelMgmtNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) SpaceApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(16);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes both boost-kind notifications, ids 14 and 15.
     */
    public void cancelBoostNotifications() {
        try {
            NotificationManager notificationManager = (NotificationManager) SpaceApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(14);
                notificationManager.cancel(15);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Short-circuit order matters here: isNotifyCountOverMax runs first and resets the per-kind
     * counters on a new date, so isKindShowedToday reads today's counts rather than yesterday's.
     */
    private synchronized boolean canNotify(NotificationModel notificationModel) {
        return !isNotifyCountOverMax() && isIntervalElapsed() && isWithinNotifyHours() && !isKindShowedToday(notificationModel);
    }


    /**
     * The stored date string is compared with today's. If today's date is empty it counts as
     * unchanged. On a change, all counters are reset and the total counts as 0, so the check
     * passes unless the daily limit is 0 or less. For example, with a limit of 3 and a stored
     * count of 3 on the same date, the result is true and posting is blocked.
     */
    private boolean isNotifyCountOverMax() {
        String localKeyNotifyTime = NotifyParamConfig.getInstance().getKeyNotificationTime();
        String nowDate = DateTimeUtils.getTodayDate();
        boolean isDateChanged = !TextUtils.isEmpty(nowDate) && !nowDate.equals(localKeyNotifyTime);
        NLog.e(logTag, "isNotifyCountOverMaxNumber localDate = %s, nowDate = %s," +
                        "dateChanged = %b",
                localKeyNotifyTime, nowDate, isDateChanged);
        int totalNotifyCount = 0;
        if (isDateChanged) {
            // a new day starts: reset all daily counters
            NotifyParamConfig.getInstance().setKeyNotificationTime(nowDate);
            NotifyParamConfig.getInstance().setNotificationCount(0);
            NotifyParamConfig.getInstance().setNotificationCountForJunk(0);
            NotifyParamConfig.getInstance().setNotificationCountForBoost(0);
            NotifyParamConfig.getInstance().setNotificationCountForAppMgt(0);
        } else {
            totalNotifyCount = NotifyParamConfig.getInstance().getNotificationCount();
        }

        int dayNotifyCount = NotifyParamConfig.getInstance().getDayNoticeNumber();
        if (NotificationUtils.debugMode) {
            // In debug mode the daily limit is fixed at 20, whatever the configured value.
            dayNotifyCount = 20;
        }
        boolean isCountOverFlow = totalNotifyCount >= dayNotifyCount;

        if (!isCountOverFlow) {
            NLog.d(logTag, "checkCondition today have not notified over %d time, do  notify", dayNotifyCount);
            return false;
        } else {
            NLog.d(logTag, "checkCondition today have notified over %d time, do not notify", dayNotifyCount);
            return true;
        }
    }

    /**
     * The configured interval is in minutes: 120 × 60000 = 7,200,000 ms, which is 2 hours. In
     * debug mode it becomes 30 s instead. The elapsed time must be strictly greater than the
     * interval.
     */
    private boolean isIntervalElapsed() {

        NotifyParamConfig notifyParamConfig = NotifyParamConfig.getInstance();
        long lastNotifyTime = notifyParamConfig.getLastNotifyTime();
        long distanceTime = System.currentTimeMillis() - lastNotifyTime;
        long serverInterval = (long) (notifyParamConfig.getDayNoticeInterval() * 60000);
        serverInterval = NotificationUtils.getIntervalMillis(serverInterval);

        NLog.d(logTag, "isNotifyTimeOver2Hours lastNotifyTime = %d,server interval = %d 小时, " + "distanceTime = %d 小时", lastNotifyTime, serverInterval / NotificationUtils.HOUR, distanceTime / NotificationUtils.HOUR);

        boolean result;
        if ((System.currentTimeMillis() - lastNotifyTime) > serverInterval) {
            NLog.d(logTag, "距离上次通知超过2小时, do  notify");
            result = true;
        } else {
            NLog.d(logTag, "距离上次通知不超过2小时, do  not notify");
            result = false;
        }
        return result;
    }


    /**
     * The bounds come from the first two elements of getNoticeBarTime, as hours of today. Both
     * ends are exclusive, so with 9 and 22 the check passes only after 09:00 and before 22:00.
     */
    public boolean isWithinNotifyHours() {

        boolean result;
        int[] times = NotifyParamConfig.getInstance().getNoticeBarTime();
        int begin = times[0];
        int stop = times[1];
        NLog.d(logTag, "isNotifyTimeBetween9To22Clock begin hour = %d, stop hour = %d", begin, stop);
        long beginTime = DateTimeUtils.getTodayHourMillis(begin);
        long stopTime = DateTimeUtils.getTodayHourMillis(stop);
        if (System.currentTimeMillis() > beginTime && System.currentTimeMillis() < stopTime) {
            result = true;
            NLog.d(logTag, "between 9:00 - 22:00,do   notify");
        } else {
            result = false;
            NLog.d(logTag, "not between 9:00 - 22:00, do not notify");
        }
        return result;
    }


    /**
     * Each kind may be posted once a day (five times in debug mode) by this check. Ids outside
     * 11–16 never match a group and are never blocked here.
     */
    private boolean isKindShowedToday(NotificationModel notificationModel) {

        int dailyMaxNotifyCountForPerType = 1;
        if (NotificationUtils.debugMode) {
            dailyMaxNotifyCountForPerType = 5;
        }
        if (notificationModel.mNotifyId == 11 || notificationModel.mNotifyId == 12 || notificationModel.mNotifyId == 13) {
            int junkCount = NotifyParamConfig.getInstance().getNotificationCountForJunk();
            NLog.d(logTag, "isThisKindOfNotifyTypeShowed junkCount = %d, maxCount = %d", junkCount, dailyMaxNotifyCountForPerType);
            if (junkCount >= dailyMaxNotifyCountForPerType) {
                NLog.d(logTag, "today have showed one of the junk notification, do not notify");
                return true;
            }
        } else if (notificationModel.mNotifyId == 14 || notificationModel.mNotifyId == 15) {
            int boostCount = NotifyParamConfig.getInstance().getNotificationCountForBoost();
            NLog.d(logTag, "isThisKindOfNotifyTypeShowed boostCount = %d, maxCount = %d", boostCount, dailyMaxNotifyCountForPerType);
            if (boostCount >= dailyMaxNotifyCountForPerType) {
                NLog.d(logTag, "today have showed one of the junk notification, do not notify");
                return true;
            }
        } else if (notificationModel.mNotifyId == 16) {
            int mgmtCount = NotifyParamConfig.getInstance().getNotificationCountForAppMgt();
            NLog.d(logTag, "isThisKindOfNotifyTypeShowed mgmtCount = %d, maxCount = %d", mgmtCount, dailyMaxNotifyCountForPerType);
            if (mgmtCount >= dailyMaxNotifyCountForPerType) {
                NLog.d(logTag, "today have showed one of the mgmt notification, do not notify");
                return true;
            }
        }
        NLog.d(logTag, "today have not showed this kingd of notification, do notify");
        return false;
    }
}
