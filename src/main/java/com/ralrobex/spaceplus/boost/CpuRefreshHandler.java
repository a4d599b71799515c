package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so that queued messages do not keep it alive.
 */
class CpuRefreshHandler extends Handler {
    private final WeakReference<CPUCheckActivity> activityRef;

    public CpuRefreshHandler(Looper looper, CPUCheckActivity activity) {
        super(looper);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final CPUCheckActivity activity = activityRef.get();
        // Messages are dropped once the activity is collected or finishing.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 16:
                    activity.startProcessScan();
                    break;
                default:
                    break;
            }
        }
    }// end handleMessage
}
