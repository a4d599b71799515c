/*
 * Animates the switch from the scanning view to the results view: builds a 500 ms transition set,
 * starts a delayed transition on the root layout, then applies the view changes it will animate
 * and waits for the next layout to measure. The activity is registered as the transition's
 * listener.
 */
package com.ralrobex.spaceplus.junk;

import android.util.TypedValue;
import android.view.View;

import com.ralrobex.spaceplus.junk.view.TextSizeTransition;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.transitionseverywhere.Fade;

class JunkTransitionRunnable implements Runnable {
    final JunkActivity activity;

    JunkTransitionRunnable(JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final com.transitionseverywhere.ChangeBounds changeBounds = new com.transitionseverywhere.ChangeBounds();
        final com.transitionseverywhere.ChangeTransform changeTransform = new com.transitionseverywhere.ChangeTransform();
        final Fade changeImageTransform = new Fade();

        final TextSizeTransition textSizeTransition = new TextSizeTransition();

        final com.transitionseverywhere.Recolor unitTransition = new com.transitionseverywhere.Recolor();
        // Recolor is limited to subUnitText; the other transitions apply to every changed view
        // under the root except the junk list.
        unitTransition.addTarget(activity.subUnitText);

        activity.transitionManager = new com.transitionseverywhere.TransitionSet()
                .addTransition(unitTransition)
                .addTransition(changeBounds)
                .addTransition(changeTransform)
                .addTransition(changeImageTransform)
                .addTransition(textSizeTransition);
        activity.transitionManager.setDuration(500L);
        activity.transitionManager.excludeTarget(activity.junkList, true);
        activity.transitionManager.addListener(activity);
        try {
            // beginDelayedTransition records the current state, so it must run before the
            // visibility and text size changes below; if it throws, those changes still apply,
            // just without animation.
            com.transitionseverywhere.TransitionManager.beginDelayedTransition(activity.rootLayout, activity.transitionManager);
        } catch (Exception ex) {
            NLog.printStackTrace(ex);
        }

        activity.expandGroups();

        activity.sizeValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.am));
        activity.subUnitText.setVisibility(View.VISIBLE);
        activity.statusText.setVisibility(View.VISIBLE);
        activity.scanView.setVisibility(View.GONE);
        activity.scanLayout.setVisibility(View.GONE);

        // The listener measures layouts after the new visibilities have been laid out.
        activity.subUnitText.getViewTreeObserver().addOnGlobalLayoutListener(new JunkGlobalLayoutListener(this));
    }
}
