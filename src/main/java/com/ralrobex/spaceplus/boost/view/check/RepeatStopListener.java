/*
 * On each repeat of its animator, reports a stop through the view's stopListener, if one is set
 * and the view's finished flag is false.
 */
package com.ralrobex.spaceplus.boost.view.check;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RepeatStopListener extends AnimatorListenerAdapter {
    final CheckingView view;

    RepeatStopListener(CheckingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!view.finished && view.stopListener != null) {
            view.stopListener.onStop();
        }
    }
}
