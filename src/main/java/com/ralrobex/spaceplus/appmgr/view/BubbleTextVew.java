/*
 * Draws a TextView on top of a BubbleDrawable that fills the whole view. XML attributes read at
 * construction set the arrow position, sizes and color, and widen the padding on the arrow's side.
 * Each size change and each layout pass then builds a fresh drawable sized to the view. onDraw
 * paints the drawable before the text, so the text sits above the bubble.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrobex.spaceplus.ViewStyleables;

public class BubbleTextVew extends TextView {
    private BubbleDrawable bubbleDrawable;
    /**
     * These stay 0 when the view is created from code without attributes, and bubbleColor likewise
     * stays 0.
     */
    private float cornerRadius, arrowOffsetX, arrowOffsetY, arrowWidth;
    private int bubbleColor;
    private BubbleDrawable.ArrowLocation arrowLocation = BubbleDrawable.ArrowLocation.fromValue(0);


    public BubbleTextVew(Context context) {
        super(context);
        initAttributes(null);
    }

    public BubbleTextVew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BubbleTextVew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Styleable indices are 0 for offset X, 1 for arrow width, 2 for offset Y, 3 for corner
     * radius, 4 for color and 5 for arrow location. Dimensions arrive in pixels, and
     * BubbleBuilder.setArrowWidth later doubles the width.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.BubbleView);

            arrowOffsetX = typedArray.getDimension(0, BubbleBuilder.DEFAULT_ARROW_OFFSET_X);
            arrowOffsetY = typedArray.getDimension(2, BubbleBuilder.DEFAULT_ARROW_OFFSET_Y);
            arrowWidth = typedArray.getDimension(1, BubbleBuilder.DEFAULT_ARROW_WIDTH);
            cornerRadius = typedArray.getDimension(3, BubbleBuilder.DEFAULT_CORNER_RADIUS);
            bubbleColor = typedArray.getColor(4, BubbleBuilder.DEFAULT_COLOR);
            arrowLocation = BubbleDrawable.ArrowLocation.fromValue(typedArray.getInt(5, 0));

            typedArray.recycle();
        }
        // Runs with or without attributes, but only at construction, so padding set later does not
        // get the arrow offset added.
        applyArrowPadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero width or height skips the rebuild and leaves the previous drawable, if any, in
        // place.
        if (width > 0 && height > 0) {
            setBubbleSize(width, height);
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Rebuilds from the current size on every layout pass, even when the size has not changed.
        refreshBubbleSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //首先，先把bubble画好
        if (bubbleDrawable != null) {
            bubbleDrawable.draw(canvas);
        }
        //然后，让TextView绘制自己的内容
        super.onDraw(canvas);
    }

    private void setBubbleSize(int width, int height) {
        // Bounds start at 0,0 in the view's own coordinates and cover the whole view, padding
        // included.
        buildBubbleDrawable(0, width, 0, height);
    }

    private void refreshBubbleSize() {
        setBubbleSize(getWidth(), getHeight());
    }

    private void buildBubbleDrawable(int left, int right, int top, int bottom) {

        bubbleDrawable = new BubbleBuilder()
                .setBounds(new RectF(left, top, right, bottom))
                .setArrowLocation(arrowLocation)
                .setBubbleType(BubbleDrawable.BubbleType.COLOR)
                .setArrowWidth(arrowWidth)
                .setArrowOffsetY(arrowOffsetY)
                .setArrowOffsetX(arrowOffsetX)
                .setColor(bubbleColor)
                .setCornerRadius(cornerRadius)
                .build();
    }


    private void applyArrowPadding() {
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();

        switch (arrowLocation) {
            case LEFT:
                // The compound assignment truncates the float offset, so padding 8 plus offset
                // 25.5 becomes 33.
                leftPadding += arrowOffsetX;
                break;
            case RIGHT:
                rightPadding += arrowOffsetX;
                break;
            case TOP:
                topPadding += arrowOffsetY;
                break;
            case BOTTOM:
                bottomPadding += arrowOffsetY;
                break;
        }

        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }
}
