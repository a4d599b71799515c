/*
 * FrameLayout that lets the child with id R.id.gy be dragged horizontally through a ViewDragHelper
 * driven by DragableCallback. onLayout records the child's start position and the farthest left
 * edge it may reach. moveOut and moveToOrigin start a smooth slide, which computeScroll advances
 * frame by frame. Listeners can hear each position change and the drag-out.
 */
package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hawk.clean.spaceplus.R;

public class DragableLayout extends FrameLayout{

    private ViewDragHelper mDragHelper;
    View mDragLayout;
    Point initPointView1 = new Point();
    int  mMaxMoveX;
    private float mMoveOutFactor = 0.7f;
    private DragLayoutCallback mDragLayoutCallback;

    private static final String TAG = DragableLayout.class.getSimpleName();

    public DragableLayout(Context context) {
        super(context);
    }

    public DragableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drag helper that all touch and slide methods use is created here, with sensitivity
        // 1.0.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragableCallback(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDragLayout = findViewById(R.id.gy);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!isInEditMode()){
            initPointView1.x = mDragLayout.getLeft();
            initPointView1.y = mDragLayout.getTop();
            // Recomputed on every layout as measured width minus start left minus child width; for
            // example, 1080 - 40 - 200 = 840, which leaves the moved-out child's right edge 40 px
            // from the layout's right edge.
            mMaxMoveX = getMeasuredWidth() - initPointView1.x-mDragLayout.getMeasuredWidth();
        }
    }

    final void moveToOrigin() {
        if (mDragHelper.smoothSlideViewTo(mDragLayout, initPointView1.x, initPointView1.y)){
            ViewCompat.postInvalidateOnAnimation(DragableLayout.this);
        }
    }

    final void moveOut() {
        if (mDragHelper.smoothSlideViewTo(mDragLayout, mMaxMoveX, initPointView1.y)){
            ViewCompat.postInvalidateOnAnimation(DragableLayout.this);
        }
        // The callback fires as soon as the slide starts, not when the child arrives.
        if(mDragLayoutCallback!=null){
            mDragLayoutCallback.onDragOut();
        }
    }

    public void computeScroll() { // needed for automatic settling.
        // Keeps requesting frames until the helper reports that the slide has finished.
        if (mDragHelper.continueSettling(true)){
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this layout, so the helper sees
        // the moves and the release.
        return true;
    }

    public void setDragLayoutCallback(DragLayoutCallback dragLayoutCallback) { this.mDragLayoutCallback = dragLayoutCallback;}

    float mOffset;

    childViewPositionChange mPositionCallback;

    public void registPositionCallback(childViewPositionChange callback){
        mPositionCallback = callback;
    }

    public void unregistPositionCallback(){
        mPositionCallback = null;
    }




    /**
     * Told when the dragged view has been pulled out to the right end.
     */
    public interface DragLayoutCallback {
        void onDragOut();
    }
}
