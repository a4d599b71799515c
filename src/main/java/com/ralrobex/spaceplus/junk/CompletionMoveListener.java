package com.ralrobex.spaceplus.junk;

import android.animation.ValueAnimator;

/**
 * Moves the completion check mark from where it was drawn onto the notice row and shrinks it to
 * 40%, while the notice texts fade in. The points are window positions taken before the move.
 */
class CompletionMoveListener implements ValueAnimator.AnimatorUpdateListener {
    final JunkActivity activity;
    final int[] targetPoint;
    final int[] originPoint;
    /**
     * How far the shrunk mark's corner sits inside its unscaled bounds.
     */
    final int diff;
    final int[] titlePoint;
    final int[] subtitlePoint;

    CompletionMoveListener(JunkActivity activity, int[] targetPoint, int[] originPoint, int diff, int[] titlePoint, int[] subtitlePoint) {
        this.activity = activity;
        this.targetPoint = targetPoint;
        this.originPoint = originPoint;
        this.diff = diff;
        this.titlePoint = titlePoint;
        this.subtitlePoint = subtitlePoint;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        float scale = 1.0f - 0.6f * value;
        activity.completionView.setScaleX(scale);
        activity.completionView.setScaleY(scale);
        activity.completionView.setTranslationX((targetPoint[0] - (originPoint[0] + diff)) * value);
        activity.completionView.setTranslationY((targetPoint[1] - (originPoint[1] + diff)) * value);
        if (activity.noticeSubtitle != null) {
            // The subtitle rises from its own place to just under the title.
            activity.noticeSubtitle.setAlpha(value);
            activity.noticeSubtitle.setTranslationY((titlePoint[1] - subtitlePoint[1]) * (1.0f - value) * 0.5f);
        }
    }
}
