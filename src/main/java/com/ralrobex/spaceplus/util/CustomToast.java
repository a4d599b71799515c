/*
 * Shows an arbitrary view in a toast-like window without the system toast queue, by reaching into
 * Toast's private TN object through reflection and calling its show and hide directly. showDelayed
 * and showWithFlags record the view, size and flags; showNow then runs at once or through a
 * ShowTask posted on the handler. configureWindow rewrites TN's layout parameters before each
 * show. When the reflective show fails, the view is added to an overlay window instead and tracked
 * in windowView, so hideNow removes the right one. hide cancels every pending task and fires the
 * Callback once.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 自定义Toast,实现即时显示、不使用系统动画、自定义视图、应用全屏、自动消失、取消显示...<p/>
 * 注意：由于使用了很多私有变量，所以在Android版本大更新时要注意验证
 */
public class CustomToast {
    private static final String TAG = CustomToast.class.getSimpleName();
    private static CustomToast instance;
    private View view;
    private boolean isShowing;
    private Toast toast;
    private WindowManager.LayoutParams windowParams;
    private Object tnObject;
    private Method showMethod;
    private Method hideMethod;
    private Callback callback;
    boolean canShow = true;
    /**
     * Created with the constructing thread's Looper, so the delayed show and hide tasks run on the
     * thread that first called getInstance.
     */
    private Handler handler = new Handler();
    //Boolean to show fullScreen
    private boolean fullWidth = false;
    /**
     * -1 selects the default flags set in configureWindow and showInWindow; any value of zero or
     * more replaces them.
     */
    private int windowFlags = -1;
    /** The view shown in a window of its own, where the toast cannot show it (see showInWindow). */
    private View windowView;

    private CustomToast(Context context) {
        toast = new Toast(context);
    }

    public static CustomToast getInstance() {
        if (instance == null) {
            // Built on the application context, so the singleton does not hold any activity.
            instance = new CustomToast(SpaceApplication.h());
        }
        return instance;
    }

    /**
     * 显示视图
     *
     * @param v                  要显示的视图
     * @param durationToShow     显示时间
     * @param delayToShow        延迟时间
     */
    public void showDelayed(View v, long durationToShow, long delayToShow) {
        view = v;
        // Example: durationToShow 3000 and delayToShow 500 show the view after 500 ms and hide it
        // 3500 ms from now, because both tasks are posted at the same moment.
        showInternal(view, delayToShow, false, -1);
        scheduleHide(durationToShow + delayToShow);
    }

    public void showWithFlags(View view, boolean fullscreen, int flags) {
        this.view = view;
        // A negative delay shows the view immediately, and no hide is scheduled, so the caller
        // must call hide.
        showInternal(view, -1, fullscreen, flags);
    }



    private void scheduleHide(long duration) {
        // A negative duration falls back to one second.
        duration = duration < 0 ? 1000 : duration;
        handler.postDelayed(new HideTask(this),
                duration);
    }

    /**
     * @param durationToShow 延迟时间
     */
    private void showInternal(View v, long durationToShow, boolean fullscreen, int flags) {
        // ShowTask shows only while canShow is false, so a delayed show scheduled here goes ahead
        // when it fires.
        canShow = false;
        view = v;
        this.fullWidth = fullscreen;
        this.windowFlags = flags;

        if (durationToShow < 0) {
            showNow();
        } else {
            handler.postDelayed(new ShowTask(this),
                    durationToShow);
        }
    }

    public void hide() {
        NLog.i(TAG, "hide view");
        hideNow();
        // Cleared after hiding so that a ShowTask or HideTask still waiting cannot show the view
        // again or repeat the hide.
        handler.removeCallbacksAndMessages(null);
        if (callback != null) {
            // The callback is dropped after firing, so each setCallback gets at most one onHidden.
            callback.onHidden();
            callback = null;
        }
    }

    public void showNow() {
        if (!isShowing) {
            try {
                toast.setView(view);
                configureWindow();
                // If configureWindow could not fill showMethod or tnObject, this call throws and
                // the catch switches to the overlay window. isShowing is set in both cases, so a
                // second showNow is ignored until hideNow runs.
                showMethod.invoke(tnObject);
            } catch (Exception e) {
                NLog.e(TAG, e.getMessage());
                showInWindow();
            }
            isShowing = true;
        }
    }

    public void hideNow() {
        if (isShowing) {
            try {
                // A non-null windowView means the view went through showInWindow, so it is removed
                // from the window manager instead of calling TN's hide.
                if (windowView != null) {
                    windowManager().removeView(windowView);
                    windowView = null;
                } else {
                    hideMethod.invoke(tnObject);
                }
            } catch (Exception e) {
                NLog.e(TAG, e.getMessage());
            }
            isShowing = false;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) SpaceApplication.h().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Newer systems' toasts have no show() to call (SDK 35's takes a window token): the view goes
     * into an overlay window of its own, with the same size and flags. Without the overlay
     * permission the system refuses the window and nothing shows.
     */
    private void showInWindow() {
        try {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = windowFlags >= 0 ? windowFlags : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, as in configureWindow.
            params.width = fullWidth ? -1 : -2;
            params.height = fullWidth ? -1 : -2;
            params.format = PixelFormat.TRANSLUCENT;
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.setTitle("Toast");
            windowManager().addView(view, params);
            windowView = view;
        } catch (Exception e) {
            NLog.e(TAG, "window refused: %s", e.getMessage());
        }
    }

    /**
     * 自定义窗口<p/>
     */
    private void configureWindow() {
        try {
            // These are private fields of the framework Toast. A missing field throws and the
            // exception is only logged, so fields read before the failure keep their values.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");
            Field tnParamsField = tnObject.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            windowParams = (WindowManager.LayoutParams) tnParamsField.get(tnObject);
            if (windowFlags < 0) {
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            } else {
                windowParams.flags = windowFlags;
            }

            if (fullWidth) {
                windowParams.height = -1;
                windowParams.width = -1;
            } else {
                windowParams.height = -2;
                windowParams.width = -2;
            }

            windowParams.windowAnimations = R.style.jp; //style of showing and hiding
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // set title
            windowParams.setTitle("Toast");

            Field tnNextViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            // TN shows the view held in mNextView, so the view set on the toast is copied there
            // before show is invoked.
            tnNextViewField.set(tnObject, toast.getView());
        } catch (Exception e) {
            NLog.e(TAG, e.getMessage());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }
}
