/*
 * Removes a junk list row only after its animation has finished, using the controller, position
 * and item captured when the listener was built; start and repeat events are ignored.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.animation.Animation;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

class AnimationEndListener implements Animation.AnimationListener {
    final JunkListController owner;
    final int position;
    final JunkChildItem group;

    AnimationEndListener(final JunkListController owner, final int position, final JunkChildItem group) {
        this.owner = owner;
        this.position = position;
        this.group = group;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The position and item are the ones captured at construction, not read from the list now.
        owner.onItemRemoved(position, group);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
