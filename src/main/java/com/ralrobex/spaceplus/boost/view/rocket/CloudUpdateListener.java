/*
 * On each animation frame, takes the animated fraction as the view's offset, fills its
 * radiusScales, positions and alphas arrays with four values each sampled at that offset, then
 * asks for a redraw.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class CloudUpdateListener implements AnimatorUpdateListener{
    final CloudView view;
    CloudUpdateListener(CloudView view) {
        this.view = view;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.offset = animation.getAnimatedFraction();
        //获取圆的半径
        System.arraycopy(view.cloudState.getValues(view.offset), 0, view.radiusScales, 0, 4);
        //数组拷贝，实际上就是火箭的拖尾
        System.arraycopy(view.rocketState.getValues(view.offset), 0, view.positions, 0, 4);
        // Exactly four values are copied from each source, so every getValues result must hold at
        // least four entries, or arraycopy throws.
        System.arraycopy(view.cloudHelper.getValues(view.offset), 0, view.alphas, 0, 4);
        
        view.invalidate();
    }
}
