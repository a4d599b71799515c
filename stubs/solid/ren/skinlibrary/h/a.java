/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): a changeable item,
 * one named colour of a view or screen that draws itself.
 */
package solid.ren.skinlibrary.h;

/**
 * A colour a view uses under a key; on a skin change the key's colour of the new skin is handed to
 * the view's updateTheme.
 */
public class a {

    public final String key;
    public final int colorResId;

    public a(String key, int colorResId) {
        this.key = key;
        this.colorResId = colorResId;
    }
}
