/*
 * Draws an already laid-out header view into a RecyclerView's canvas at a given offset, clipped to
 * the list's padding when the layout manager clips to padding. drawHeader wraps the clip,
 * translation and draw in save and restore, so neither the clip nor the translation leaks into
 * later drawing on that canvas. One Rect held by the instance is reused for the clip bounds on
 * every draw.
 */
package com.ralrobex.spaceplus.setting.history.view.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.spaceplus.setting.history.view.sticky.calculation.HeaderOffsetCalculator;
import com.ralrobex.spaceplus.setting.history.view.orientation.HeaderInfo;

/**
 * Draws a header view onto the canvas of a RecyclerView.
 */
public class StickyHeaderDecoration {
    private final HeaderInfo orientation;
    private final HeaderOffsetCalculator offsetHelper;
    private final Rect tempRect = new Rect();

    /**
     * Internal constructor taking the collaborators; the public constructor supplies a default offset calculator.
     */
    private StickyHeaderDecoration(HeaderInfo orientation,
                                   HeaderOffsetCalculator offsetHelper) {
        this.orientation = orientation;
        this.offsetHelper = offsetHelper;
    }

    public StickyHeaderDecoration(HeaderInfo orientation) {
        this(orientation,
                new HeaderOffsetCalculator());
    }

    /**
     * The offset is read only for its left and top. The clip is set before the translation, so it
     * is in the parent's own coordinates and does not move with the header.
     */
    public void drawHeader(RecyclerView parent, Canvas canvas, View header, Rect offset) {
        canvas.save();

        if (parent.getLayoutManager().getClipToPadding()) {
            computeHeaderBounds(tempRect, parent, header);
            canvas.clipRect(tempRect);
        }
        canvas.translate(offset.left, offset.top);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * bounds first receives the header's margins from initMargins and is then overwritten, so only
     * its right margin (vertical) or bottom margin (horizontal) is used, subtracted from the far
     * edge. Example: a vertical list 1080 wide with padding 16 on each side and right margin 8
     * gives a clip right edge of 1080 - 16 - 8 = 1056.
     */
    private void computeHeaderBounds(Rect bounds, RecyclerView parent, View header) {
        offsetHelper.initMargins(bounds, header);
        if(orientation.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            bounds.set(
                    parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight() - bounds.right,
                    parent.getHeight() - parent.getPaddingBottom());
        }
        else {
            bounds.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom() - bounds.bottom);
        }
    }

}
