package com.ralrobex.spaceplus.junk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of each sweep the front dot has reached its neighbour: it becomes the current dot,
 * and at either end the direction turns round, so the dot runs to and fro.
 */
class CustomLoadingAnimatorListener extends AnimatorListenerAdapter {
    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_LEFT = 2;
    final CustomLoading view;

    CustomLoadingAnimatorListener(CustomLoading view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.isSingleEnd = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (view.mDotsNum < 2) {
            return;
        }
        if (view.mDirection == DIRECTION_RIGHT) {
            view.mCurrentDotIndex++;
            if (view.mCurrentDotIndex >= view.mDotsNum - 1) {
                view.mCurrentDotIndex = view.mDotsNum - 1;
                view.mDirection = DIRECTION_LEFT;
            }
        } else {
            view.mCurrentDotIndex--;
            if (view.mCurrentDotIndex <= 0) {
                view.mCurrentDotIndex = 0;
                view.mDirection = DIRECTION_RIGHT;
            }
        }
        view.mDotOffset = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isSingleEnd = true;
        view.mDotOffset = 0;
        view.invalidate();
    }
}
