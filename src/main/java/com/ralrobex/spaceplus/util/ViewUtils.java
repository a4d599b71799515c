package com.ralrobex.spaceplus.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {
    /** Runs task on the view's thread after delayMs; false when the view cannot take it. */
    public static boolean postDelayed(View view, Runnable task, long delayMs) {
        return view != null && view.postDelayed(task, delayMs);
    }
}
