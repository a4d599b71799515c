package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.ralsadex.framework.log.NLog;

/**
 * Shows and dismisses dialogs without the window errors Android throws when the owning activity
 * is finishing or already gone.
 */
public class DialogUtils {
    private static final String TAG = DialogUtils.class.getSimpleName();

    private static Activity ownerActivity(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows the dialog unless it is showing already or its activity is finishing.
     *
     * @return true when the dialog was shown.
     */
    public static boolean showSafely(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return false;
        }
        Activity activity = ownerActivity(dialog);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return false;
        }
        try {
            dialog.show();
            return true;
        } catch (Exception e) {
            NLog.e(TAG, "show dialog failed: %s", e.getMessage());
            return false;
        }
    }

    public static boolean show(Dialog dialog) {
        return showSafely(dialog);
    }

    public static boolean showDialog(Dialog dialog) {
        return showSafely(dialog);
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            NLog.e(TAG, "dismiss dialog failed: %s", e.getMessage());
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }
}
