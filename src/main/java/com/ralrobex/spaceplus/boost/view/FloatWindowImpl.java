package com.ralrobex.spaceplus.boost.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.spaceplus.boost.QuickBoostCallback;
import com.ralrobex.spaceplus.boost.view.rocket.RocketAnimatorView;
import com.ralrobex.spaceplus.boost.view.rocket.RocketStateListener;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

/**
 * Shows the rocket animation of the super boost in a full-screen overlay window (needs
 * SYSTEM_ALERT_WINDOW), above the settings pages the accessibility service walks through. The
 * window stays until onBoostStart removes it.
 */
public class FloatWindowImpl implements QuickBoostCallback {
    public static final String TAG = FloatWindowImpl.class.getSimpleName();
    private final Context context;
    private final WindowManager windowManager;
    private View contentView;
    private RocketAnimatorView animatorView;
    /** Told directly when the window could not be shown, since no rocket will end then. */
    private RocketStateListener pendingListener;

    public FloatWindowImpl(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onRocketReady(int boostSize, RocketStateListener listener) {
        removeWindow();
        contentView = LayoutInflater.from(context).inflate(R.layout.dh, null);
        animatorView = (RocketAnimatorView) contentView.findViewById(R.id.dz);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            windowManager.addView(contentView, params);
        } catch (Exception e) {
            // without the overlay permission the boost runs without the animation
            NLog.printStackTrace(e);
            contentView = null;
            animatorView = null;
            pendingListener = listener;
            return;
        }
        pendingListener = null;
        animatorView.start(true, listener, boostSize);
    }

    @Override
    public void onBoostStart() {
        removeWindow();
    }

    @Override
    public void onForceStopApp(String packageName, String label) {
        if (animatorView != null) {
            animatorView.onNewProcessKilled(packageName, label);
        }
    }

    @Override
    public void onForceStopFinished() {
        if (animatorView != null) {
            animatorView.onCleanFinish();
        } else if (pendingListener != null) {
            RocketStateListener listener = pendingListener;
            pendingListener = null;
            listener.onStateChanged(true);
        }
    }

    private void removeWindow() {
        if (contentView != null) {
            try {
                windowManager.removeView(contentView);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
            contentView = null;
        }
    }
}
