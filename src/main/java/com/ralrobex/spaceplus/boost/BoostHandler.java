package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class BoostHandler extends Handler {

    public WeakReference<BoostActivity> activityRef;

    public BoostHandler(BoostActivity activity) {
        super();
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        int messageWhat = msg.what;
        if (activityRef != null) {
            BoostActivity activity = activityRef.get();
            switch (messageWhat) {
                case 0://移除选中状态
                    if (activity != null) {
                        activity.removeAllChecked();
                    }
                    break;
                case 1:
                    if (activity != null) {
                        activity.reportStart();
                    }
                    break;
                case 2:
                    if (activity != null) {
                        activity.startIdleAnimation();
                    }
                    break;
                case 3:
                    if (activity != null) {
                        activity.playDashChange();
                    }
                    break;
                case 4:
                    if (activity != null) {
                        // For code 4, msg.obj must be a List; any other object fails this cast.
                        activity.onScanFinished((List) msg.obj);
                    }
                    break;
                case 5:
                    if (activity != null) {
                        activity.animateProgress();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
