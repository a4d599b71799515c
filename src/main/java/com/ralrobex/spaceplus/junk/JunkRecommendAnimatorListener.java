/*
 * After an animation ends, reloads recommendations and builds the operation layout into the given
 * view when any are available.
 */
package com.ralrobex.spaceplus.junk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralrobex.spaceplus.setting.recommend.RecommendManager;

class JunkRecommendAnimatorListener extends AnimatorListenerAdapter {
    final JunkActivity activity;
    final View view;

    JunkRecommendAnimatorListener(JunkActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // re-load recommend list
        RecommendManager.getInstance().refresh();
        // The fetched list replaces activity.recommendations even when null or empty, but the
        // layout is built only when it has entries.
        activity.recommendations = RecommendManager.getInstance().getDisplayBeans("10002");
        if (activity.recommendations != null && !activity.recommendations.isEmpty()) {
            activity.buildOperationLayout(view);
        }
    }
}
