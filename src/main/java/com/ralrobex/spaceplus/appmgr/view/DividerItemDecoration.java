/*
 * Draws a divider drawable after each visible child of a RecyclerView and reserves matching space
 * for it, below items in a vertical list and to the right in a horizontal one. getItemOffsets
 * makes room of the divider's intrinsic size and onDraw paints into that room, so both must read
 * the same orientation.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsadex.mig.commonframework.config.BuildInfo;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    // 0: horizontal list, 1: vertical list
    private int orientation;

    /**
     * A null divider falls back to the theme's listDivider drawable.
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        if(divider == null) {
            TypedArray ta = context.obtainStyledAttributes(ATTRS);
            this.divider = ta.getDrawable(0);
            ta.recycle();
        } else {
            this.divider = divider;
        }
        setOrientation(orientation);
    }

    /**
     * Values other than 0 or 1 throw only in debug builds; otherwise they are stored, and every
     * value but 1 is drawn and spaced as horizontal.
     */
    public void setOrientation(int orientation) throws IllegalArgumentException {
        if(orientation != 0 && orientation != 1 && BuildInfo.isDebug()) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if(orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() + child.getPaddingLeft();
            int right = child.getRight() - child.getPaddingRight();
            // The divider starts just below the child's bottom margin and spans the child's padded
            // width, e.g. bottom 200, margin 4 and an intrinsic height of 2 give a band from 204
            // to 206.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Each divider runs the full height inside the RecyclerView's padding, starts past the
        // child's right margin and is as wide as the drawable's intrinsic width.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
