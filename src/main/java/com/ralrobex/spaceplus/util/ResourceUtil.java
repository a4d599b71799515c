package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Reads the app's resources through the application context, so any class can look up strings,
 * colours, sizes and drawables without holding a Context.
 */
public class ResourceUtil {

    private static Context context() {
        return SpaceApplication.getInstance();
    }

    private static Resources resources() {
        return context().getResources();
    }

    /** The string, formatted with args when there are any. */
    public static String getString(int resId, Object... args) {
        return args.length == 0 ? resources().getString(resId) : resources().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return resources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    /** The dimension in pixels, truncated to an int. */
    public static int getDimension(int resId) {
        return (int) resources().getDimension(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dpToPx(float dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static void showToast(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
    }
}
