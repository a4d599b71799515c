/*
 * A text view that paints its glyphs with a top-to-bottom two-color linear gradient. applyGradient
 * fetches the colors from ColorStopLoader and passes them to setGradientText, and restoreShader
 * puts back the shader saved at inflation.
 */
package com.ralrobex.spaceplus.main.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {
    private int startColor;
    private int endColor;
    /**
     * Set only by the attribute constructor; after the one-argument constructor it stays null, so
     * restoreShader clears the shader.
     */
    private Shader originalShader;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalShader = getPaint().getShader();
    }

    public void setGradientText(String text, int startColor, int endColor) {
        setText(text);
        // Rebuilt only when a color differs from the last pair, and both start at 0, so a first
        // call with 0 and 0 sets no gradient.
        if (this.startColor != startColor || this.endColor != endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            getPaint().setShader(
                    new LinearGradient(getWidth() / 2, 0, getWidth() / 2, getHeight(), this.startColor, this.endColor,
                            Shader.TileMode.CLAMP));
        }

    }

    public void restoreShader() {
        getPaint().setShader(originalShader);
    }

    /**
     * A null view is ignored, and exceptions are printed and swallowed; startEnd needs at least
     * two entries.
     */
    public static void applyGradient(GradientTextView tv, long avcDate, String maxValuse, int[] startEnd) {

        if (null != tv) {
            try {
                tv.setTextColor(ColorStopLoader.getColor(avcDate, false, "1"));
                ColorStopLoader.loadStops(avcDate, startEnd, "1");
                tv.setGradientText(maxValuse, startEnd[0], startEnd[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
