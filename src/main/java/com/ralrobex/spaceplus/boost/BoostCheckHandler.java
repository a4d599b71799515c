package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralsadex.framework.log.NLog;

import java.util.Calendar;

final class BoostCheckHandler extends Handler {
    final MonitorAccessibilityService service;

    BoostCheckHandler(MonitorAccessibilityService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3: {
                try {
                    if (MonitorAccessibilityService.mode == 2) {
                        final long current = Calendar.getInstance().getTimeInMillis();
                        // A clock set backwards gives a negative gap, for example last 10000 and
                        // current 9000. Restarting the count from now avoids waiting until the old
                        // timestamp comes round again.
                        if (current - service.lastActionTime < 0) { // 系统时间被修改
                            service.lastActionTime = current;
                            service.scheduleTimeout(1000);
                            return;
                        }
                        // Example: last 10000 and current 12500 give 2500, which is over 2000, so
                        // the current package is treated as done.
                        if (current - service.lastActionTime > 2000L) { //超过倒计时间
                            NLog.d(MonitorAccessibilityService.LOG_TAG, StringFormatUtil.format("超级加速杀应用4 curr = %s,last = %s",service.pendingPackage,service.forceStoppingPackage));
                            if (service.pendingPackage != null && !service.pendingPackage.equals(service.forceStoppingPackage)) {
                                service.broadcastForceStopped(service.pendingPackage);              //发送停止广播
                            }
                            if (service.pendingPackages == null || service.pendingPackages.size() == 0) { //没有待处理的应用，结束
                                NLog.d(MonitorAccessibilityService.LOG_TAG, "超级加速杀应用Finish4");
                                service.broadcastFinish(true);

                            } else {                                                                   //处理下一个应用
                                // Resetting the timestamp before forceStopNext gives the next
                                // package its own full two-second window.
                                service.lastActionTime = current;
                                service.forceStopNext();
                                service.scheduleTimeout(1000);
                            }
                        } else { // 还没到超时时间
                            service.scheduleTimeout(1000);
                        }
                    }
                } catch (Exception e) {
                    NLog.printStackTrace(e);
                    service.scheduleTimeout(1000);
                }
                break;
            }
        }
    }// end handleMessage
}
