/*
 * Draws one list row by hand: a left icon, a title above a description beside it, and a size label
 * right-aligned before a check box. Setters only store data and never invalidate, so callers must
 * trigger the redraw. Nothing is drawn without an icon; with one, the check box, title,
 * description and size must all have been set.
 */
package com.ralrobex.spaceplus.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hawk.clean.spaceplus.R;

public class JunkChildView extends View {
    private Rect iconBounds;
    private Drawable iconDrawable;
    private int iconWidth;
    private String title;
    private String description;
    private String size;
    private int viewWidth;
    private int viewHeight;
    private int rightMargin;
    private int sizeGap;
    private float centerY;
    private int textGap;
    private int iconLeft;
    private int checkBoxSize;
    private int lineSpacing;
    private Paint titlePaint;
    private Paint sizePaint;
    private Drawable checkBoxDrawable;
    private Rect checkBoxBounds;
    /**
     * Cached by setSize so drawing skips measuring; it reflects sizePaint as it was then.
     */
    private float sizeTextWidth;

    private float descriptionOffset;
    private float sizeOffset;

    private Paint descriptionPaint;
    private FontMetrics titleMetrics;
    private FontMetrics descriptionMetrics;

    public JunkChildView(Context context) {
        super(context);
        init();
    }

    public JunkChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        iconBounds = new Rect();
        checkBoxBounds = new Rect();
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Captured once from the paints as built here, so later text size changes would not update
        // them.
        titleMetrics = titlePaint.getFontMetrics();
        descriptionMetrics = descriptionPaint.getFontMetrics();
    }

    public void setIconDrawable(Drawable drawable) {
        iconDrawable = drawable;
    }

    public void setCheckBoxDrawable(Drawable drawable) {
        checkBoxDrawable = drawable;
    }

    public void setTitle(String info) {
        // Null or empty becomes "", so drawText and title.length() never see null once the setter
        // has run.
        if (TextUtils.isEmpty(info)) {
            title = "";
        } else {
            title = info;
        }
    }

    public void setDescription(String info) {
        if (TextUtils.isEmpty(info)) {
            description = "";
        } else {
            description = info;
        }
    }

    public void setSize(String size) {
        if (TextUtils.isEmpty(size)) {
            this.size = "";
            sizeTextWidth = 0;
        } else {
            this.size = size;
            // Measured here so drawContent can right-align the label; empty text counts as width
            // 0.
            sizeTextWidth = measureSizeText(this.size);
        }
    }


    public int getIconWidth() {
        return iconWidth;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec, and centerY halves it with integer division, so 81 px
        // gives 40.
        viewHeight = getResources().getDimensionPixelSize(R.dimen.hl);
        centerY = viewHeight / 2;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        if (null != iconDrawable) {
            // A square of iconWidth, vertically centered at iconLeft.
            iconBounds.set(iconLeft, (int) centerY - iconWidth / 2,
                    iconLeft + iconWidth, (int) centerY + iconWidth / 2);
            iconDrawable.setBounds(iconBounds);
            iconDrawable.draw(canvas);

            float descTextX = iconLeft + iconWidth + textGap;
            float descTextY = centerY + descriptionOffset;
            //Sub description
            canvas.drawText(description, descTextX, descTextY, descriptionPaint);

            //Main Title
            float titleTextY = descTextY - (-titleMetrics.ascent) - lineSpacing - descriptionMetrics.bottom;
            // The title baseline rises above the description baseline by the title's ascent,
            // lineSpacing and the description's bottom extent, so the lines never overlap. Only
            // the first 16 characters are drawn, so a 22-character title loses its last 6.
            int maxLength = Math.min(title.length(), 16);
            canvas.drawText(title, 0, maxLength, descTextX, titleTextY, titlePaint);

            float sizeTextX;
            // Right-aligns the label: width 720, rightMargin 32, checkBoxSize 48, sizeGap 16 and
            // text width 100 give x = 524.
            sizeTextX = viewWidth - rightMargin - checkBoxSize - sizeGap - sizeTextWidth;
            float sizeTextY = centerY + sizeOffset;
            canvas.drawText(size, sizeTextX, sizeTextY, sizePaint);

            // The check box is a square of checkBoxSize, flush with rightMargin and vertically
            // centered.
            float checkX = viewWidth - rightMargin - checkBoxSize;
            checkBoxBounds.set((int) checkX, (int) centerY - checkBoxSize / 2, (int) (checkX + checkBoxSize),
                    (int) centerY + checkBoxSize / 2);
            checkBoxDrawable.setBounds(checkBoxBounds);
            checkBoxDrawable.draw(canvas);
        }
    }


    private float measureSizeText(String text) {
        float result = sizePaint.measureText(text);
        return result;
    }
}
