package com.ralrobex.spaceplus.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Short toasts from any thread: a call off the main thread is posted to it.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        if (text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SpaceApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SpaceApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        show(ResourceUtil.getString(resId));
    }

    public static void showToast(int resId) {
        show(resId);
    }

    /** Shows view as a floating toast for durationMs after delayMs (CustomToast). */
    public static void showView(View view, long durationMs, long delayMs) {
        CustomToast.getInstance().showDelayed(view, durationMs, delayMs);
    }
}
