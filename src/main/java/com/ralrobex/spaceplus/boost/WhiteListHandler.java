/*
 * Two-step message handler for the whitelist add screen. A what=1 message carrying the raw list
 * starts WhiteListFilterTask on CommonInfo's executor. That task replies with what=2, whose list
 * replaces the activity's data and switches between the list view and the empty view. A weak
 * reference keeps queued messages from holding the activity, and messages that arrive after it is
 * collected are dropped.
 */
package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.lang.ref.WeakReference;
import java.util.List;

class WhiteListHandler extends Handler {
    private final WeakReference<BoostAddWhiteListActivity> activityRef;

    WhiteListHandler(BoostAddWhiteListActivity activity) {
        // The no-argument Handler constructor binds to the looper of the creating thread, and both
        // message kinds are processed there.
        super();
        this.activityRef = new WeakReference<BoostAddWhiteListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BoostAddWhiteListActivity activity = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        }
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        List whiteList = (List) msg.obj;
                        CommonInfo.execute(new WhiteListFilterTask(this, whiteList));
                        return;
                    }
                    return;
                case 2:
                    if (msg.obj != null) {
                        List shownList = (List) msg.obj;
                        // Copies the items into the activity's own list before clearing the
                        // message list, so the list from the task is not shared afterwards.
                        activity.dataList.clear();
                        activity.dataList.addAll(shownList);
                        shownList.clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.loadingView.stop();
                        activity.loadingView.setVisibility(View.GONE);
                        if(activity.dataList.size() > 0) {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                        } else {
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
