/*
 * Plays the app-delete animation: a divider line widens across a centered span, then each deleted
 * package's icon slides down while an ExplodView scatters it into particles. After inflation, a
 * line animator with a 200 ms delay and a 1 s duration drives fraction. When that animator ends,
 * the message loop starts with an IconLoadCallback. Callers report packages through onAppDeleted
 * and the end through onDeleteFinished, and completion is reported through the AnimCallback.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.spaceplus.main.view.AnimatorUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除app小动画
 */
public class AppDeleteAnimatorView extends FrameLayout {

    static final String TAG = AppDeleteAnimatorView.class.getSimpleName();

    public AppDeleteAnimatorView(Context context) {
        this(context, null);
    }

    ExplodView explodView;

    ImageView iconView;

    View dividerView;

    /**
     * Pixel size of R.dimen.d1; IconLoadCallback slides the icon's top margin from 0 to this
     * value.
     */
    int dimenUnit;

    /**
     * Icon bottom margin divided by dimenUnit; IconLoadCallback uses it to place the burst inside
     * the 1500 ms slide.
     */
    float marginRatio;

    AnimatorSet animatorSet;

    ValueAnimator fractionAnimator;

    AnimCallback callback;

    /**
     * Line progress 0..1, written by FractionUpdateListener and read in onDraw.
     */
    float fraction;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int paddingStart;
    private int lineTop;
    private int lineHeight;
    private int lineWidth;

    AnimaLoop animaController = new AnimaMessageLoop();

    ColorDrawable lineDrawable;

    volatile boolean finished = false;

    public AppDeleteAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineDrawable = new ColorDrawable(solid.ren.skinlibrary.g.d.a(R.color.sk_appmgr_delete_app_line));
        LayoutInflater.from(getContext()).inflate(R.layout.co, this);
        paddingStart = ResourceUtil.getDimensionPixelSize(R.dimen.d0);
        lineTop = ResourceUtil.getDimensionPixelSize(R.dimen.d1);
        lineWidth = ResourceUtil.getDimensionPixelSize(R.dimen.d3);
        lineHeight = ResourceUtil.getDimensionPixelSize(R.dimen.d2);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // FrameLayout skips onDraw by default; without this the divider line would never be drawn.
        setWillNotDraw(false);
        explodView = (ExplodView) findViewById(R.id.mo);
        iconView = (ImageView) findViewById(R.id.g7);
        dividerView = findViewById(R.id.mn);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        dimenUnit = ResourceUtil.getDimensionPixelSize(R.dimen.d1);
        marginRatio = (float) layoutParams.bottomMargin / dimenUnit;

        //启动一个动画来绘制分割线。
        fractionAnimator = ValueAnimator.ofFloat(0, 1);
        fractionAnimator.setStartDelay(200);
        fractionAnimator.setDuration(1000);
        fractionAnimator.addUpdateListener(new FractionUpdateListener(this));
        fractionAnimator.addListener(new AnimEndListener(this));
        // Started here on inflation rather than on attach.
        fractionAnimator.start();
    }

    /**
     * Called from AnimEndListener; the loop ignores the call while it is already started.
     */
    final void startAnimation() {
        animaController.start(new IconLoadCallback(this));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //按动画进度从中间绘制分割线。
        int left = (getWidth() - lineWidth) / 2;
        // The right edge is left + lineWidth * fraction: a width of 300, lineWidth 200 and
        // fraction 0.5 give left 50 and right 150.
        lineDrawable.setBounds(left, lineTop, (int) (left + lineWidth * fraction), lineTop + lineHeight);
        lineDrawable.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the divider line animation and the worker and drops pending icons; the callback is
        // cleared so no completion is reported after detach.
        if (fractionAnimator != null) {
            // Listeners are removed first because cancel can report onAnimationEnd, which would
            // start the loop after detach.
            fractionAnimator.removeAllListeners();
            fractionAnimator.cancel();
        }
        animaController.stop();
        callback = null;
        AnimatorUtils.cancel(animatorSet);
    }


    private List<String> deletedPackages = new ArrayList<>();

    private volatile boolean deleteDone = false;


    public void onAppDeleted(String packageName) {
        // Each package animates once; repeats are caught by this linear search.
        if (!this.deletedPackages.contains(packageName)) {


            this.deletedPackages.add(packageName);
            NLog.e(TAG, "删除一个应用成功,%s", packageName);
            // The package name itself is the icon key that IconLoadCallback loads.
            this.animaController.enqueue(packageName);
        }
    }

    public void onDeleteFinished() {
        NLog.e(TAG, "删除应用完成");
        synchronized (this) {
            deleteDone = true;
        }
        // The end marker queues behind icons already enqueued, so onAnimationsDone follows their
        // animations.
        animaController.finish();
    }

    final void setIconTransitionY(ValueAnimator animator) {
        // A null animator resets the top margin to 0; otherwise the int from the slide animator
        // becomes the margin.
        int offset = animator != null ? (int) animator.getAnimatedValue() : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.topMargin = offset;
        iconView.setLayoutParams(layoutParams);
    }

    public void setCallback(AnimCallback callback) {
        this.callback = callback;
    }
}
