package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The no-argument Handler constructor binds to the creating thread's looper, so that thread must
 * have one.
 */
class CpuStepHandler extends Handler {
    private final WeakReference<CPUCheckActivity> activityRef;

    public CpuStepHandler(CPUCheckActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final CPUCheckActivity activity = activityRef.get();
        // Once the activity is gone or finishing, the fans and texts are never touched.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    activity.stopFans();
                    activity.fadeOutTexts();
                    break;
                default:
                    break;
            }
        }
    }// end handleMessage
}
