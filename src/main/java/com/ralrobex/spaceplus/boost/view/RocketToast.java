/*
 * Shows a full-screen rocket animation in a toast window while a quick boost runs, driven by
 * QuickBoostCallback events. onRocketReady inflates the layout, shows the window and starts the
 * animator. onForceStopApp and onForceStopFinished pass progress on to the animator view, and
 * onBoostStart hides the window. Show and hide go through the toast's internal TN object, reached
 * by reflection, rather than Toast.show, and its window parameters are rewritten first. The
 * showing flag keeps show and hide from each running twice in a row.
 */
package com.ralrobex.spaceplus.boost.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralrobex.spaceplus.boost.QuickBoostCallback;
import com.ralrobex.spaceplus.boost.view.rocket.RocketAnimatorView;
import com.ralrobex.spaceplus.boost.view.rocket.RocketStateListener;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RocketToast implements QuickBoostCallback {
    public static final String TAG = RocketToast.class.getSimpleName();
    private Context context;
    private Toast toast;
    private Object toastTn;
    private Method showMethod;
    private Method hideMethod;
    private View contentView;
    private RocketAnimatorView animatorView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * -1 leaves the toast's own window animation in place.
     */
    private int windowAnimations = -1;

    private boolean showing = false;

    public RocketToast(Context c) {
        this.context = c;
        if (toast == null) {
            toast = new Toast(context);
        }
        // Fill gravity with zero offsets and zero margins stretches the toast window over the
        // whole screen.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL, 0, 0);
        toast.setMargin(0f, 0f);
    }

    @Override
    public void onRocketReady(int boostSize, RocketStateListener listener) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new content view is inflated on every call, but showToast attaches it only when no
		// toast is already showing.
		contentView = inflater.inflate(R.layout.dh, null);
        animatorView = (RocketAnimatorView) contentView.findViewById(R.id.dz);
        showToast();
        animatorView.start(true, listener, boostSize);

    }

    private void showToast() {
        if (!showing) {
            toast.setView(contentView);
            // Must run after setView, because it copies the toast's current view into TN's
            // mNextView.
            hookToastWindow();
            try {
                showMethod.invoke(toastTn);
            } catch (InvocationTargetException e) {
                NLog.printStackTrace(e);
            } catch (IllegalAccessException e) {
                NLog.printStackTrace(e);
            }
            // The flag is set even after a caught exception, so a failed show is not tried again
            // until onBoostStart clears it.
            showing = true;
        }

    }

    @Override
    public void onBoostStart() {
        if (showing) {
            try {
                hideMethod.invoke(toastTn);
            } catch (InvocationTargetException e) {
                NLog.printStackTrace(e);
            } catch (IllegalAccessException e) {
                NLog.printStackTrace(e);
            }
            showing = false;
        }
    }

    private void hookToastWindow() {

        try {
            // Reads the toast's private TN object by field name and looks up its show and hide
            // methods; any failure is caught below and only printed.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            toastTn = tnField.get(toast);
            showMethod = toastTn.getClass().getMethod("show");
            hideMethod = toastTn.getClass().getMethod("hide");
            Field tnParamField = toastTn.getClass().getDeclaredField("mParams");
            tnParamField.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) tnParamField.get(toastTn);
            // Replaces the flags: not focusable, and not touch modal so touches outside the view
            // reach windows behind it, and laid out in screen coordinates.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            if (windowAnimations != -1) {
                layoutParams.windowAnimations = windowAnimations;
            }
            Field tnViewField = toastTn.getClass().getDeclaredField("mNextView");
            tnViewField.setAccessible(true);
            tnViewField.set(toastTn, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onForceStopApp(String icon, String name) {
        // Events that arrive before onRocketReady find no animator view and are ignored.
        if (animatorView != null) {
            animatorView.onNewProcessKilled(icon, name);
        }
    }

    @Override
    public void onForceStopFinished() {
        if (animatorView != null) {
            animatorView.onCleanFinish();
        }
    }
}
