/*
 * Runnable that FloatAppDeleteManager.hideFloatView posts with a delay to detach the overlay
 * window and then notify AccessibilityChecker.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.Context;
import android.view.WindowManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralsadex.framework.log.NLog;

class RemoveFloatViewTask implements Runnable {

    final FloatAppDeleteManager owner;
    final int delayMillis;
    RemoveFloatViewTask(FloatAppDeleteManager owner, int delayMillis){
        this.owner=owner;
        this.delayMillis = delayMillis;
    }
    @Override
    public void run() {
        try {
            // Fetched here too in case no overlay was ever created and windowManager is still
            // null.
            if (owner.windowManager == null) {
                Context context = SpaceApplication.getContext();
                owner.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            if (owner.floatView != null) {
                owner.windowManager.removeView(owner.floatView);
                NLog.i(FloatAppDeleteManager.TAG,"access--remove--floatview--delay:"+delayMillis);
            }
        } catch (Exception e) {
            NLog.e(FloatAppDeleteManager.TAG, e.toString());
        }
        AccessibilityChecker.onDeleteViewHidden();
    }
}
