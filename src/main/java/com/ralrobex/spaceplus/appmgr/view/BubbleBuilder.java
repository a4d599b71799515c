/*
 * Collects bubble settings with chainable setters and passes the builder itself to the
 * BubbleDrawable constructor in build(), which reads these fields. setColor and setBitmap also
 * switch the bubble type, so whichever of them runs last picks COLOR or BITMAP, unless
 * setBubbleType is called after it.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.ralrobex.spaceplus.appmgr.view.BubbleDrawable.ArrowLocation;
import com.ralrobex.spaceplus.appmgr.view.BubbleDrawable.BubbleType;
import com.ralsadex.mig.commonframework.config.BuildInfo;

public class BubbleBuilder {

    /**
     * Shared defaults that BubbleTextVew also uses as fallbacks for missing XML attributes; they
     * are public and not final, so changing them affects builders created afterward.
     */
    public static float DEFAULT_ARROW_OFFSET_X = 25;
    public static float DEFAULT_ARROW_OFFSET_Y = 25;
    public static float DEFAULT_ARROW_WIDTH = 20;
    public static float DEFAULT_CORNER_RADIUS = 50;
    public static int DEFAULT_COLOR = Color.RED;

    RectF bounds;
    Bitmap bitmap;
    float arrowOffsetX = DEFAULT_ARROW_OFFSET_X;
    float arrowWidth = DEFAULT_ARROW_WIDTH;
    float arrowOffsetY = DEFAULT_ARROW_OFFSET_Y;
    float cornerRadius = DEFAULT_CORNER_RADIUS;
    int color = DEFAULT_COLOR;
    BubbleType bubbleType = BubbleType.COLOR;
    ArrowLocation arrowLocation = ArrowLocation.LEFT;


    public BubbleBuilder setBounds(RectF bounds) {
        this.bounds = bounds;
        return this;
    }

    public BubbleBuilder setArrowOffsetX(float offset) {
        this.arrowOffsetX = offset;
        return this;
    }

    public BubbleBuilder setArrowWidth(float arrowWidth) {
        // The stored width is twice the argument, so passing 20 stores 40; the default of 20 is
        // stored as is when this setter is not called.
        this.arrowWidth = arrowWidth * 2;
        return this;
    }

    public BubbleBuilder setArrowOffsetY(float offset) {
        this.arrowOffsetY = offset;
        return this;
    }

    public BubbleBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public BubbleBuilder setColor(int color) {
        this.color = color;
        this.setBubbleType(BubbleDrawable.BubbleType.COLOR);
        return this;
    }

    public BubbleBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.setBubbleType(BubbleDrawable.BubbleType.BITMAP);
        return this;
    }

    public BubbleBuilder setArrowLocation(ArrowLocation location) {
        this.arrowLocation = location;
        return this;
    }

    public BubbleBuilder setBubbleType(BubbleType type) {
        this.bubbleType = type;
        return this;
    }

    public BubbleDrawable build() {
        // A null bounds throws only in debug builds; in other builds the drawable is still
        // constructed with null bounds.
        if (bounds == null && BuildInfo.isDebug()) {
            throw new IllegalArgumentException("BubbleDrawable Rect can not be null");
        }

        return new BubbleDrawable(this);
    }
}
