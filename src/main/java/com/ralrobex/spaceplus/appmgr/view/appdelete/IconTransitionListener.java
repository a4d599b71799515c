/*
 * Forwards each frame of the icon slide animator to setIconTransitionY, which writes the animated
 * int into the icon's top margin.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.ValueAnimator;

class IconTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    final IconLoadCallback parent;

    IconTransitionListener(IconLoadCallback parent) {
        this.parent = parent;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        parent.view.setIconTransitionY(animation);
    }
}
