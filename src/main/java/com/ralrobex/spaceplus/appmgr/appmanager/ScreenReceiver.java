package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralsadex.framework.log.NLog;

/**
 * Tracks screen state for UsedStatManager and queues a usage report on each broadcast.
 */
class ScreenReceiver extends BroadcastReceiver {

    final UsedStatManager monitor;

    ScreenReceiver(UsedStatManager m)
    {
        monitor = m;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action != null) {
            NLog.v(monitor.tag,"screenReceiver:"+action);
            if(action.equals(Intent.ACTION_SCREEN_ON))
            {
                SecularService.notifyEvent(SecularService.TYPE_SCREEN_ON);
                monitor.screenOff = false;
                // screenOff is cleared before notifying under the shared lock, so the woken loop
                // passes its recheck.
                synchronized (monitor.lock) {
                    monitor.usedInfoStore.markStart();
                    monitor.lock.notify();
                }
                monitor.reportUsage();
            }else if(action.equals(Intent.ACTION_SCREEN_OFF))
            {
                monitor.screenOff = true;

            }
            // Runs for every action, including USER_PRESENT.
            monitor.reportUsage();
        }

    }
}
