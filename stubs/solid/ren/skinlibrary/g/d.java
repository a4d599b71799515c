/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): SkinResourcesUtils.
 */
package solid.ren.skinlibrary.g;

import android.graphics.drawable.Drawable;

import solid.ren.skinlibrary.e.b;

/**
 * SkinResourcesUtils: the current skin's colours and drawables.
 */
public final class d {

    private d() {
    }

    /** getColor */
    public static int a(int colorResId) {
        return b.e().a(colorResId);
    }

    /** getDrawable */
    public static Drawable b(int drawableResId) {
        return b.e().b(drawableResId);
    }

    /** getDrawable by the app's drawable name; null when there is none of that name. */
    public static Drawable a(String drawableName) {
        return b.e().getDrawable(drawableName);
    }
}
