package com.ralrobex.spaceplus.util;

import android.content.Context;

/**
 * Screen units.
 */
public class ScreenUtil {
    /** dp in pixels of the context's screen, rounded. */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
