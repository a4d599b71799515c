/*
 * Draws a single CharSequence as a Drawable, styled from the theme's textAppearance. The
 * constructor reads size, typeface, style and colour from that appearance, and each setter changes
 * the TextPaint and then rebuilds a StaticLayout exactly as wide as the text, so the intrinsic
 * size follows the text. Drawable state changes pick the paint colour from the ColorStateList, and
 * draw paints the layout at the top-left of the drawable's bounds.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextAppearanceDrawable extends Drawable {
    private CharSequence text = "";
    private TextPaint paint;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;
    private Resources resources;
    /**
     * Set to the text's measured size by updateLayout and to the given bounds by onBoundsChange,
     * whichever ran last; the intrinsic width and height are read from it.
     */
    private Rect bounds;
    private ColorStateList textColors;
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr
            .textStyle, android.R.attr.textColor};

    private static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textAppearance};

    private Path textPath;

    public TextAppearanceDrawable(Context context) {
        resources = context.getResources();
        bounds = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        // Defaults used when the theme has no textAppearance or the appearance omits an attribute:
        // 15 pixels, no typeface family and no style.
        int textSize = 15;
        int typefaceIndex = -1;
        int styleIndex = -1;
        ColorStateList textColors = null;
        TypedArray typedArray;

        typedArray = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        int appearanceId = typedArray.getResourceId(0, -1);
        typedArray.recycle();

        if(appearanceId != -1) {
            typedArray = context.obtainStyledAttributes(appearanceId, TEXT_ATTRS);
        } else {
            typedArray = null;
        }

        if(typedArray != null) {
            // getIndex returns positions in TEXT_ATTRS, so cases 0 to 3 are size, typeface, style
            // and colour in that order.
            for(int i = 0; i < typedArray.getIndexCount(); i++) {
                final int attr = typedArray.getIndex(i);
                switch(attr) {
                    case 0:
                        textSize = typedArray.getDimensionPixelSize(attr, textSize);
                        break;
                    case 1:
                        typefaceIndex = typedArray.getInt(attr, typefaceIndex);
                        break;
                    case 2:
                        styleIndex = typedArray.getInt(attr, styleIndex);
                        break;
                    case 3:
                        textColors = typedArray.getColorStateList(attr);
                        break;
                }
            }
            typedArray.recycle();
        }

        // Without an appearance colour the text falls back to opaque black.
        setTextColor(textColors == null ? ColorStateList.valueOf(0xFF000000) : textColors);
        setTextSizePx(textSize);

        Typeface typeface = null;
        switch(typefaceIndex) {
            case 1: // sans
                typeface = Typeface.SANS_SERIF;
                break;
            case 2: // serif
                typeface = Typeface.SERIF;
                break;
            case 3: // monospace
                typeface = Typeface.MONOSPACE;
                break;
        }
        applyStyle(typeface, styleIndex);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        updateLayout();
    }

    public void setTextSizeUnit(int unit, float size) {
        setTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    /**
     * Skips the relayout when the size is unchanged.
     */
    private void setTextSizePx(float size) {
        if(size != paint.getTextSize()) {
            paint.setTextSize(size);
            updateLayout();
        }
    }

    public void setTypeface(Typeface typeface) {
        if(paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
            updateLayout();
        }
    }

    /**
     * Picks a typeface with the requested style and fakes what it lacks: style BOLD_ITALIC (3) on
     * a typeface that provides only BOLD (1) gives need = 3 & ~1 = 2, so the text is skewed by
     * -0.25 but not fake-bolded. A style of 0 or less clears both fakes and uses the typeface as
     * given.
     */
    public void applyStyle(Typeface typeface, int style) {
        if(style > 0) {
            if(typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }

            setTypeface(typeface);
            int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
            int need = style & ~typefaceStyle;
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(typeface);
        }
    }

    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    public void setTextColor(ColorStateList colors) {
        textColors = colors;
        updateColor(getState());
    }

    /**
     * With a text path there is no layout and the bounds are emptied, so both intrinsic sizes
     * report -1.
     */
    private void updateLayout() {
        if(textPath != null) {
            layout = null;
            bounds.setEmpty();
        } else {
            // The layout width is the text's widest line rounded up, e.g. 41.3 pixels become 42,
            // so the StaticLayout does not wrap it.
            float padding = Layout.getDesiredWidth(text, paint);
            int width = (int) Math.ceil(padding);

            layout = new StaticLayout(text, paint, width, alignment, 1f, 0, false);
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }
        invalidateSelf();
    }

    /**
     * Falls back to white when no colour in the list matches the state; returns true only when the
     * paint colour actually changes, which tells the Drawable framework that a redraw is needed.
     */
    private boolean updateColor(int[] state) {
        int current = textColors.getColorForState(state, Color.WHITE);
        if(paint.getColor() != current) {
            paint.setColor(current);
            return true;
        }

        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing is shifted to the bounds' top-left, and the canvas is restored afterwards so the
        // translation does not carry over to later drawing.
        final Rect bounds = getBounds();
        final int saved = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        if(textPath == null) {
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), textPath, 0, 0, paint);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAlpha(int alpha) {
        if(paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if(paint.getColorFilter() != cf) {
            paint.setColorFilter(cf);
        }
    }
}
