/*
 * When an icon's slide-and-burst set ends, clears the icon image, resets its top margin to 0 and
 * releases the loop's latch so the worker can dispatch the next icon.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class IconAnimEndListener extends AnimatorListenerAdapter {
    final IconLoadCallback parent;

    IconAnimEndListener(IconLoadCallback parent) {
        this.parent = parent;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.view.iconView.setImageDrawable(null);
        parent.view.setIconTransitionY(null);
        parent.view.animaController.releaseWait();
    }
}
