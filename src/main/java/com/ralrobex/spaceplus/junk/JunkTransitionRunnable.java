package com.ralrobex.spaceplus.junk;

import android.util.TypedValue;
import android.view.View;

import com.ralrobex.spaceplus.junk.view.TextSizeTransition;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.transitionseverywhere.b;

/**
 * Sets up the transition manager, then switches the header from scan mode to result mode.
 */
class JunkTransitionRunnable implements Runnable {
    final JunkActivity activity;

    JunkTransitionRunnable(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final com.transitionseverywhere.o changeBounds = new com.transitionseverywhere.o();
        final com.transitionseverywhere.v changeTransform = new com.transitionseverywhere.v();
        final b changeImageTransform = new b();

        final TextSizeTransition textSizeTransition = new TextSizeTransition();

        final com.transitionseverywhere.aa unitTransition = new com.transitionseverywhere.aa();
        // Only subUnitText is targeted by this transition.
        unitTransition.addTarget(activity.subUnitText);

        activity.transitionManager = new com.transitionseverywhere.bg()
                .a(unitTransition)
                .a(changeBounds)
                .a(changeTransform)
                .a(changeImageTransform)
                .a(textSizeTransition);
        // Duration in milliseconds.
        activity.transitionManager.a(500L);
        // The list is excluded so its rows are not animated along with the header.
        activity.transitionManager.excludeTarget(activity.junkList, true);
        activity.transitionManager.a(activity);
        // A failure here is only logged; the view changes below still run.
        try {
            com.transitionseverywhere.bc.a(activity.rootLayout, activity.transitionManager);
        } catch (Exception ex) {
            NLog.printStackTrace(ex);
        }

        activity.expandGroups();

        // The size is given in raw pixels.
        activity.sizeValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.am));
        activity.subUnitText.setVisibility(View.VISIBLE);
        activity.statusText.setVisibility(View.VISIBLE);
        activity.scanView.setVisibility(View.GONE);
        activity.scanLayout.setVisibility(View.GONE);

        // Registered after the visibility changes so onResultLayout sees the new layout.
        activity.subUnitText.getViewTreeObserver().addOnGlobalLayoutListener(new JunkGlobalLayoutListener(this));
    }
}
