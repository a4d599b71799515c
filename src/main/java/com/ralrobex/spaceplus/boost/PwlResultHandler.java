package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class PwlResultHandler extends Handler {
    private WeakReference<PWLActivity> activityRef = null;

    public PwlResultHandler(PWLActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final PWLActivity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            switch (msg.what) {
                case 2:
                    List<ProcessModel> data = null;
                    // Only an ArrayList is passed through. A null or any other object reaches
                    // showProcessList as null, so that method must accept null.
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        data = (List<ProcessModel>) msg.obj;
                    }
                    activity.showProcessList(data);
                    break;
                default:
                    break;
            }
        }// end if
    }// end handleMessage
}
