package com.ralrobex.spaceplus.junk.view.uninstall;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralsadex.framework.log.NLog;

/**
 * Leftover dialog in a floating window over whatever is on screen (it needs the "draw over other
 * apps" permission). It behaves like a dialog: back and, if allowed, a touch outside cancel it.
 */
public class MyFloatAlertDialog implements DialogInterface {
    private static final String TAG = MyFloatAlertDialog.class.getSimpleName();
    private final Context context;
    private final WindowManager windowManager;
    /**
     * The window's root view.
     */
    public View mView;
    private boolean shown = false;
    private boolean canceledOnTouchOutside = true;
    private OnDismissListener dismissListener;
    private OnKeyListener keyListener;
    private OnCancelListener cancelListener;

    MyFloatAlertDialog(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    void setContentView(View content) {
        FrameLayout root = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (keyListener != null && keyListener.onKey(MyFloatAlertDialog.this, event.getKeyCode(), event)) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    cancel();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE && canceledOnTouchOutside) {
                    cancel();
                    return true;
                }
                return super.onTouchEvent(event);
            }
        };
        root.addView(content);
        mView = root;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.keyListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Adds the window. The token is not needed by an overlay window and is ignored.
     *
     * @return false when the system refused the window (no overlay permission)
     */
    public boolean show(View view, IBinder token) {
        if (shown || view == null) {
            return shown;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (canceledOnTouchOutside) {
            // ACTION_OUTSIDE is delivered only to a window that is not touch-modal.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            windowManager.addView(view, params);
            shown = true;
        } catch (Exception e) {
            NLog.e(TAG, "floating dialog refused: %s", e.toString());
            shown = false;
        }
        return shown;
    }

    public boolean isShow() {
        return shown;
    }

    /**
     * Takes the window away; with notify the dismiss listener hears it.
     */
    public void remove(boolean notify) {
        if (!shown) {
            return;
        }
        shown = false;
        try {
            windowManager.removeView(mView);
        } catch (Exception e) {
            NLog.e(TAG, "remove: %s", e.toString());
        }
        if (notify && dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void cancel() {
        if (shown && cancelListener != null) {
            cancelListener.onCancel(this);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        remove(true);
    }

    public static class Builder extends BuilderBase {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public MyFloatAlertDialog create() {
            MyFloatAlertDialog dialog = new MyFloatAlertDialog(context);
            dialog.setContentView(buildView(dialog));
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        @Override
        public MyFloatAlertDialog showIsOutsideCancelable(boolean cancelable) {
            MyFloatAlertDialog dialog = create();
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog.show(dialog.mView, null) ? dialog : null;
        }
    }
}
