package com.ralrobex.spaceplus.boost.view;

/**
 * Receives each frame's interpolated time.
 */
public interface FlipListener {
    /***
     * Reports back the current progress of the animation.
     *
     * @param progress the interpolated time of the animation
     */
    void onProgress(float progress);
}
