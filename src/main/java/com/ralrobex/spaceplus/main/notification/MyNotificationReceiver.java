/*
 * Handles taps on the app's push notifications. onReceive reads the notification id ("NotifyId")
 * and action from the intent. For "action_cancel" it stores the cloud-configured hours under that
 * id's type key and reports a NotificationEvent whose first field is "4". Any other non-empty
 * action launches the app and resets that key to -1. It then may queue a start report and a flush,
 * and reports an event whose first field is "3". Both paths end by cancelling the notification by
 * id and collapsing the status bar. Ids 11–13 are junk, 14–15 RAM and 16 app management.
 */
package com.ralrobex.spaceplus.main.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.DateTimeUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.NotificationEvent;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.config.JunkSizeConfig;
import com.ralrobex.spaceplus.main.notification.config.JunkStorageConfig;
import com.ralrobex.spaceplus.main.notification.config.NotificationConfig;
import com.ralrobex.spaceplus.main.notification.config.RamLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.config.RamLowMemoryConfig;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.util.CommonInfo;
import com.ralsadex.mig.commonframework.common.SystemUtility;

import java.lang.reflect.Method;

public class MyNotificationReceiver extends BroadcastReceiver {
    public static final String TAG = MyNotificationReceiver.class.getSimpleName();
    /**
     * Resolved once, when the class loads, so SpaceApplication's context must already exist the
     * first time this receiver class is used.
     */
    private static final String packageName = SpaceApplication.getContext().getPackageName();
    /**
     * Assigned in onReceive just before cancelNotification, which relies on it having been set
     * first.
     */
    public NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays 0 when the extra is absent. 0 matches no case, so no event is reported and no
        // config changes, but cancelNotification(0) and the status bar collapse still run.
        int action_type = 0;
        String action_name;
        if (intent != null) {
            action_type = intent.getIntExtra("NotifyId", 0);
            action_name = intent.getStringExtra("NotifyAction");
            String reportTitle = intent.getStringExtra("reportTitle");
            String type = intent.getStringExtra("reportType");
            String value = intent.getStringExtra("reportValue");

            // Returning here skips everything else, including cancelling the notification and
            // collapsing the status bar.
            if (TextUtils.isEmpty(action_name) || SystemUtility.isRestricted(context)) {
                return;
            }
            // For example, id 12 with "action_cancel" stores the junk hours under
            // "TYPE_OVER_SIZE_HOURSE_LATER" and reports ("4", "1", reportTitle, time, type,
            // value).
            if ("action_cancel".equals(action_name)) {
                resumeNotification(action_type);
                switch (action_type) {
                    case 11:
                    case 12:
                    case 13:
                        //垃圾类
                        NotificationEvent event = new NotificationEvent("4",
                                "1", reportTitle, DateTimeUtils.getEventTime(), type, value);
                        DataReportManager2.getInstance().report(event);

                        break;
                    case 14:
                    case 15:
                        //ram
                        NotificationEvent event1 = new NotificationEvent("4",
                                "2", reportTitle, DateTimeUtils.getEventTime(), type, value);
                        DataReportManager2.getInstance().report(event1);

                        break;

                    case 16:
                        NotificationEvent event2 = new NotificationEvent("4",
                                "3", reportTitle, DateTimeUtils.getEventTime(), type, value);

                        DataReportManager2.getInstance().report(event2);
                        break;

                }

            } else {
                // Any action other than "action_cancel" is treated as opening the app, and the
                // entrance is marked "2" before the events below are reported.
                launchApp(context, action_type);
                DataReportManager2.setEntrance("2");
                // Both tasks are queued only while start reporting is enabled and startReported is
                // false. StartReportTask then turns start reporting off, so later taps skip this
                // block.
                if (DataReportManager.getInstance().isReportStartEnabled() && !DataReportManager.startReported) {
                    scheduleStartReport();
                    scheduleFlushReport();
                }
                switch (action_type) {
                    case 11:
                    case 12:
                    case 13:
                        //垃圾类
                        NotificationEvent event = new NotificationEvent("3",
                                "1", reportTitle, DateTimeUtils.getEventTime(), type, value);
                        DataReportManager2.getInstance().report(event);

                        break;
                    case 14:
                    case 15:
                        //ram
                        NotificationEvent event1 = new NotificationEvent("3",
                                "2", reportTitle, DateTimeUtils.getEventTime(), type, value);
                        DataReportManager2.getInstance().report(event1);

                        break;

                    case 16:
                        NotificationEvent event2 = new NotificationEvent("3",
                                "3", reportTitle, DateTimeUtils.getEventTime(), type, value);

                        DataReportManager2.getInstance().report(event2);
                        break;

                }
            }
            // cancel(id) removes only a notification posted under that same id, so the sender must
            // put the posting id into "NotifyId".
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            cancelNotification(action_type);
            collapseStatusBar(context);
        }
    }

    private void scheduleStartReport() {
        CommonInfo.execute(new StartReportTask(this));
    }

    private void scheduleFlushReport() {
        CommonInfo.execute(new FlushReportTask(this));
    }

    /**
     * Any exception from the cancel call, including one caused by notificationManager not being
     * set, is swallowed.
     */
    public void cancelNotification(int id) {
        try {
            notificationManager.cancel(id);
        } catch (Exception e) {
        }

    }

    /**
     * Collapses the panel by calling the "statusbar" service through reflection: collapse() on API
     * 16 and below, collapsePanels() above. A failure is only printed, so onReceive continues
     * normally.
     */
    public static void collapseStatusBar(Context context) {
        Method collapse;

        try {
            Object statusBarManager = context.getSystemService("statusbar");
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * When the app process is alive, it starts MainActivity with NEW_TASK|CLEAR_TASK, the
     * notification action, and the id under "NotiftId". Otherwise it uses the package launch
     * intent with RESET_TASK_IF_NEEDED, which carries no id. In both cases postponeNotification
     * runs afterwards.
     */
    private void launchApp(Context context, int NotiftId) {

        if (AppProcessUtil.isProcessAlive(context, packageName)) {
            NLog.d(TAG, "the app process is alive");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setAction("com.ralrobex.spaceplus.main.ACTION_NOTIFICATION");
            intent.putExtra("NotiftId", NotiftId);
            ActivityLauncher.launch(context, intent);
        } else {
            NLog.d(TAG, "the app process is dead");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ActivityLauncher.launch(context, intent);
        }
        postponeNotification(NotiftId);
    }

    /**
     * Calls resetHoursLaterNotify on the config that matches the id; in NoticeBarPrefs that writes
     * -1 under the type key. Ids outside 11–16 change nothing.
     */
    private void postponeNotification(int action_type) {
        if (action_type == 11) {
            JunkLongUnusedConfig.getInstance().resetHoursLaterNotify("TYPE_OVER_DAY_HOURSE_LATER");
        } else if (action_type == 12) {
            JunkSizeConfig.getInstance().resetHoursLaterNotify("TYPE_OVER_SIZE_HOURSE_LATER");
        } else if (action_type == 13) {
            JunkStorageConfig.getInstance().resetHoursLaterNotify("TYPE_STORAGE_INSUFFICIENT_HOURSE_LATER");
        } else if (action_type == 14) {
            RamLowMemoryConfig.getInstance().resetHoursLaterNotify("TYPE_RAM_INSUFFICIENT_HOURSE_LATER");
        } else if (action_type == 15) {
            RamLongUnusedConfig.getInstance().resetHoursLaterNotify("TYPE_RAM_LONG_TIME_NOT_USED_HOURSE_LATER");
        } else if (action_type == 16) {
            NotificationConfig.getInstance().resetHoursLaterNotify("TYPE_APPMGT_LONG_TIME_NOT_USED_HOURSE_LATER");
        }
    }

    /**
     * Uses the same keys as postponeNotification but writes hours instead. Ids 11–13 use
     * setJunkHoursLater, 14–15 setRamHoursLater and 16 setAppMgtHoursLater, and in NoticeBarPrefs
     * each stores the cloud value, or 72. A later open tap on the same id resets the key to -1.
     */
    private void resumeNotification(int action_type) {
        if (action_type == 11) {
            JunkLongUnusedConfig.getInstance().setJunkHoursLater("TYPE_OVER_DAY_HOURSE_LATER");
        } else if (action_type == 12) {
            JunkSizeConfig.getInstance().setJunkHoursLater("TYPE_OVER_SIZE_HOURSE_LATER");
        } else if (action_type == 13) {
            JunkStorageConfig.getInstance().setJunkHoursLater("TYPE_STORAGE_INSUFFICIENT_HOURSE_LATER");
        } else if (action_type == 14) {
            RamLowMemoryConfig.getInstance().setRamHoursLater("TYPE_RAM_INSUFFICIENT_HOURSE_LATER");
        } else if (action_type == 15) {
            RamLongUnusedConfig.getInstance().setRamHoursLater("TYPE_RAM_LONG_TIME_NOT_USED_HOURSE_LATER");
        } else if (action_type == 16) {
            NotificationConfig.getInstance().setAppMgtHoursLater("TYPE_APPMGT_LONG_TIME_NOT_USED_HOURSE_LATER");
        }
    }

}
