/*
 * Handles loop messages on the main thread. For each icon key it loads a drawable, and for a
 * bitmap drawable it plays a 1500 ms set: the icon slides down by dimenUnit while the ExplodView
 * burst starts partway through. Every branch releases the worker's latch, either directly or
 * through IconAnimEndListener when the set ends. onAllDestroyed marks the view finished and
 * notifies its AnimCallback.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.spaceplus.util.image.ImageLoader;

class IconLoadCallback implements LoopCallback {
    final AppDeleteAnimatorView view;

    IconLoadCallback(AppDeleteAnimatorView view) {
        this.view = view;
    }

    @Override
    public void onIconLoaded(Object icon) {
        // A null key counts as empty and only releases the latch.
        String iconPath = icon != null ? (String) icon : "";
        if (!TextUtils.isEmpty(iconPath)) {
            try {
                Drawable drawable = ImageLoader.getInstance().loadDrawable(iconPath);
                view.iconView.setImageDrawable(drawable);
                if (drawable == null || !(drawable instanceof BitmapDrawable)) {
                    view.animaController.releaseWait();
                } else {
                    ValueAnimator iconAnimator = ValueAnimator.ofInt(0, view.dimenUnit);
                    iconAnimator.setDuration(1500);
                    // Burst delay plus burst duration always equals 1500 ms: a marginRatio of 0.6
                    // starts the burst at 900 ms and runs it for 600 ms, ending with the slide.
                    long explodeDuration = (long) ((1.f - view.marginRatio) * 1500);
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    view.explodView.startExplode(bitmap, explodeDuration);
                    view.animatorSet = new AnimatorSet();
                    if (view.explodView.getAnimator() != null) {
                        iconAnimator.addUpdateListener(new IconTransitionListener(this));
                        view.explodView.getAnimator().setStartDelay((long) (view.marginRatio * 1500));
                        view.animatorSet.playTogether(iconAnimator, view.explodView.getAnimator());
                        view.animatorSet.addListener(new IconAnimEndListener(this));
                        view.animatorSet.start();
                    } else {
                        view.animaController.releaseWait();
                    }
                }
            } catch (Exception e) {
                view.animaController.releaseWait();
            }
        } else {
            view.animaController.releaseWait();
        }
    }

    @Override
    public void onAllDestroyed() {
        Log.e(AppDeleteAnimatorView.TAG, "所有销毁动画执行完毕");
        synchronized (view) {
            view.finished = true;
        }
        // The view clears this on detach, so nothing is reported after that.
        if (view.callback != null) {
            view.callback.onAnimationsDone();
        }
    }
}
