/*
 * Forces an AppManager2 rescan when external media is mounted or reported unmountable. It uses the
 * same 200 ms debounce timestamp, AppManager2.lastReceiveTime, as AppChangeReceiver.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsadex.framework.log.NLog;

class MediaMountReceiver extends BroadcastReceiver {
    final AppManager2 owner;

    MediaMountReceiver(AppManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(Intent.ACTION_MEDIA_UNMOUNTABLE) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            //检测广播重复发送
            long currentTimeMillis = System.currentTimeMillis();

            NLog.d("AppManager", "currentTime = %d , time = %d", currentTimeMillis, AppManager2.lastReceiveTime);
            // Example: broadcasts at 0, 150 and 300 ms with an old timestamp refresh only on the
            // first. Each one moves the timestamp, so 300 - 150 = 150 also stays under 200.
            if (currentTimeMillis - AppManager2.lastReceiveTime < 200) {
                //如果两次广播时间相差小于200毫秒，不刷新
                NLog.d("AppManager", " < 200ms return");
                AppManager2.lastReceiveTime = currentTimeMillis;
            } else {
                //更新刷新时间
                AppManager2.lastReceiveTime = currentTimeMillis;
                AppManager2.getInstance().refresh(true);
            }
        }
    }
}
