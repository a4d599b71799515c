package com.ralrobex.spaceplus.boost;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralsadex.framework.log.NLog;

import java.util.Calendar;

final class SettingLaunchHandler extends Handler {
    final MonitorAccessibilityService service;

    public SettingLaunchHandler(MonitorAccessibilityService s, Looper looper) {
        super(looper);
        service = s;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                service.handleScanMessage(msg);
                break;
            }

            case 2: {
                NLog.e(MonitorAccessibilityService.LOG_TAG, "启动setting页1");
                if (MonitorAccessibilityService.mode == 2) {
                    NLog.e(MonitorAccessibilityService.LOG_TAG, "启动setting页2");
                    service.lastActionTime = Calendar.getInstance().getTimeInMillis() ;
                    service.scheduleTimeout(1000);
                    // msg.obj must be a String package name, since it is cast to String here and
                    // again below.
                    NLog.e(MonitorAccessibilityService.LOG_TAG, (String) msg.obj);
                    Intent in = MonitorAccessibilityService
                            .buildAppDetailsIntent((String) msg.obj);
                    try {
                        if ("bstFrom".equals(service.fromSource)) {
                            NLog.i(MonitorAccessibilityService.LOG_TAG, "start--or--monitorservice--send--setting--broadcast");
                            Intent launchBroadcast = new Intent(
                                    "action_launch_setting");
                            launchBroadcast.putExtra("params", (String) msg.obj);
                            service.sendBroadcast(launchBroadcast);
                        } else {
                            NLog.e(MonitorAccessibilityService.LOG_TAG, "启动setting页4");
                            // NEW_TASK is needed because a service has no activity task of its own
                            // to launch into.
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            service.startActivity(in);
                        }
                    } catch (Exception e) {
                        NLog.printStackTrace(e);
                    }

                }

                break;
            }
        }
    }// end handleMessage
}
