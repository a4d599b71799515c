/*
 * Drag rules for DragableLayout's draggable child. The child moves only sideways, between its
 * laid-out left edge and mMaxMoveX. Each move is stored as mOffset and forwarded to any registered
 * position callback, and on release the child settles either out at the end or back at the start.
 */
package com.ralrobex.spaceplus.junk.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.ralsadex.framework.log.NLog;

class DragableCallback extends ViewDragHelper.Callback {
    final DragableLayout dragableLayout;
    private final String TAG = DragableCallback.class.getSimpleName();

    DragableCallback(DragableLayout dragableLayout){
        super();
        this.dragableLayout = dragableLayout;
    }

    @Override
    public boolean tryCaptureView(View arg0, int arg1) {
        return arg0== dragableLayout.mDragLayout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Clamps left to the range from initPointView1.x to mMaxMoveX; for example, a start of 40
        // and a maximum of 840 turn a drag to 900 into 840.
        return Math.min(Math.max(dragableLayout.initPointView1.x, left),dragableLayout.mMaxMoveX);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return dragableLayout.mMaxMoveX;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
                                      int dx, int dy) {
        dragableLayout.mOffset=left;
        if(dragableLayout.mPositionCallback!=null) {
            dragableLayout.mPositionCallback.onViewPositionChanged(changedView,left,top,dx,dy);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        NLog.e(TAG, "xvel:" + xvel + ",yevl:" + yvel);
        // Only a drop at the clamped maximum counts as out; the release velocity is only logged.
        if (dragableLayout.mOffset >= dragableLayout.mMaxMoveX) {
            dragableLayout. moveOut();
        } else {
            dragableLayout. moveToOrigin();
        }
    }
}
