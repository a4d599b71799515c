package com.ralsadex.mig.commonframework.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsadex.mig.commonframework.base.BaseApplication;

/**
 * Short toasts on the application context, from any thread (shown on the main thread).
 */
public final class ToastUtil {

    private static Handler mainHandler;

    private ToastUtil() {
    }

    public static void show(final String message) {
        final Context context = BaseApplication.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        Context context = BaseApplication.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
