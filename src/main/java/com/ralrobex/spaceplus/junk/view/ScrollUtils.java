package com.ralrobex.spaceplus.junk.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Layout helpers for the scrolling views.
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    /**
     * Runs the task once, after the view's next layout pass (when its size is known).
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
