package com.ralrobex.spaceplus.main.view.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.hawk.clean.spaceplus.R;

/**
 * Round action button: a circle in the normal colour (the pressed colour while pressed, grey when
 * disabled) with the icon centred on it. XML takes fab_colorNormal, fab_colorPressed and fab_icon,
 * the same names the skin switches.
 */
public class FloatingActionButton extends ImageButton {
    private static final int DISABLED_COLOR = 0xFFBDBDBD;

    private int colorNormal;
    private int colorPressed;
    private final int size;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = getResources().getDimensionPixelSize(R.dimen.fab_size);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton);
        try {
            colorNormal = a.getColor(R.styleable.FloatingActionButton_fab_colorNormal,
                    getResources().getColor(R.color.fab_color_normal));
            colorPressed = a.getColor(R.styleable.FloatingActionButton_fab_colorPressed,
                    getResources().getColor(R.color.fab_color_pressed));
            Drawable icon = a.getDrawable(R.styleable.FloatingActionButton_fab_icon);
            if (icon != null) {
                setImageDrawable(icon);
            }
        } finally {
            a.recycle();
        }
        setScaleType(ScaleType.CENTER);
        updateBackground();
    }

    public void setIconDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setColorNormal(int color) {
        if (colorNormal != color) {
            colorNormal = color;
            updateBackground();
        }
    }

    public void setColorPressed(int color) {
        if (colorPressed != color) {
            colorPressed = color;
            updateBackground();
        }
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, circle(DISABLED_COLOR));
        states.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        states.addState(new int[]{}, circle(colorNormal));
        setBackground(states);
    }

    private static Drawable circle(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * Keeps the button round: the default size unless the layout fixes one, and always square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(side, side);
    }
}
