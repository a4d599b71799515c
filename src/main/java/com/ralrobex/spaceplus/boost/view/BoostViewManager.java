package com.ralrobex.spaceplus.boost.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralsadex.framework.log.NLog;

/**
 * Lays a view over whatever is on screen (the settings page the app just opened), as a system
 * overlay window (needs SYSTEM_ALERT_WINDOW). Only one view is shown at a time.
 */
public class BoostViewManager {
    static final String TAG = BoostViewManager.class.getSimpleName();
    private static final BoostViewManager INSTANCE = new BoostViewManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View shownView;
    private Runnable pendingShow;

    public static BoostViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the view after delay ms, replacing the view shown before. The overlay takes no touch
     * and no focus, so the page below stays usable.
     */
    public void show(final View view, long delay) {
        dismiss();
        pendingShow = new Runnable() {
            @Override
            public void run() {
                pendingShow = null;
                addView(view);
            }
        };
        handler.postDelayed(pendingShow, delay);
    }

    /**
     * Removes the shown view, or cancels one still waiting to show.
     */
    public void dismiss() {
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (shownView != null) {
            View view = shownView;
            shownView = null;
            try {
                getWindowManager().removeView(view);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
        }
    }

    private void addView(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        try {
            getWindowManager().addView(view, params);
            shownView = view;
        } catch (Exception e) {
            // no overlay permission
            NLog.printStackTrace(e);
        }
    }

    private static WindowManager getWindowManager() {
        return (WindowManager) SpaceApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
