/*
 * Animator listener bound to a CPUCheckActivity; it overrides no adapter callback, so every event
 * is ignored.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.AnimatorListenerAdapter;

class CPUCheckAnimatorAdapter extends AnimatorListenerAdapter {
    final CPUCheckActivity activity;

    CPUCheckAnimatorAdapter(CPUCheckActivity activity) {
        this.activity = activity;
    }
}
