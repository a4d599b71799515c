/*
 * Frame layout that inflates a snow layer and a fan image, then runs three view animations on the
 * image in a fixed chain: show, then loop, then finish. Each animation's listener starts the next
 * one. The finish listener hides both children and calls the listener set through
 * setOnViewListner. The chain starts from the constructor, so that listener must be set before the
 * finish step ends if it is to be called. The handler lets messages swap the fan drawable while
 * the chain runs.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hawk.clean.spaceplus.R;

public class FansView extends FrameLayout {
    SnowView snowView;
    ImageView fanImageView;
    OnFansViewListener viewListener;
    Handler handler;
    Animation loopAnimation;
    Animation finishAnimation;
    private Animation firstAnimation;
    private long lastUpdateTime = 0;

    public FansView(Context context) {
        this(context, null);
    }

    public FansView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Replaces any earlier listener; with null, the finish step notifies no one.
     */
    public void setOnViewListner(OnFansViewListener l) {
        viewListener = l;
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.d6, this);
        snowView = (SnowView) findViewById(R.id.og);
        fanImageView = (ImageView) findViewById(R.id.oh);
        // The handler only acts on fanImageView, which is why it is created after the view
        // lookups.
        handler = new FansHandler(this);
        // Must come after the findViewById calls, because the first animation starts on
        // fanImageView immediately.
        initAnimations();
    }

    private void initAnimations() {
        firstAnimation = FansAnimations.createShowAnimation();
        firstAnimation.setAnimationListener(new FansShowListener(this));
        loopAnimation = FansAnimations.createLoopAnimation();
        loopAnimation.setAnimationListener(new FansLoopListener(this));
        finishAnimation = FansAnimations.createFinishAnimation();
        finishAnimation.setAnimationListener(new FansFinishListener(this));
        fanImageView.startAnimation(firstAnimation);
    }

}
