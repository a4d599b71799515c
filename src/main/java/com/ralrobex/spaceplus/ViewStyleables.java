package com.ralrobex.spaceplus;

import com.hawk.clean.spaceplus.R;

/**
 * The attribute arrays of the app's custom views, under the names the views ask for. Each array is
 * the one aapt builds from the declare-styleable of the same name (res/values/main.xml), and the
 * views read it by index, so the attributes there are listed in index order.
 */
public final class ViewStyleables {
    /** 0 stroke width, 1-3 gauge gradient colours, 4 top colour, 5 dash background, 6 dash foreground. */
    public static final int[] HomeDashView = R.styleable.HomeDashView;
    /** No attributes. */
    public static final int[] SnowingView = R.styleable.SnowingView;
    /** 0 rotate duration (RocketCircleView: radius), 1 colour, 2 max pop radius, 3 stroke width, 4 pop factor. */
    public static final int[] ScanViewNew = R.styleable.ScanViewNew;
    /** 0 text size, 1 text colour. */
    public static final int[] auto3d = R.styleable.auto3d;
    /** 0 background colour, 1 foreground colour, 2 dot count, 3 gap, 4 dot size. */
    public static final int[] Dot_loading = R.styleable.Dot_loading;
    /** 0 line count. */
    public static final int[] RocketBackgroundView = R.styleable.RocketBackgroundView;
    /** 0 text, 1 dimension, 2 colour, 3 fans drawable, 4 snow drawable, 5 fill, 6 stroke, 7 accent colour. */
    public static final int[] SnowView = R.styleable.SnowView;
    /** 0 equal tab width. */
    public static final int[] CategoryTabStrip = R.styleable.CategoryTabStrip;
    /** 0 arrow offset x, 1 arrow width, 2 arrow offset y, 3 corner radius, 4 colour, 5 arrow location. */
    public static final int[] BubbleView = R.styleable.BubbleView;

    private ViewStyleables() {
    }
}
