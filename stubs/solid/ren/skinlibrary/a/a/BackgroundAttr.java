/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): the built-in
 * "background" attribute.
 */
package solid.ren.skinlibrary.a.a;

import android.view.View;

/**
 * Skins a view's background with a colour or a drawable.
 */
public class BackgroundAttr extends b {

    @Override
    public void a(View view) {
        if ("color".equals(d)) {
            view.setBackgroundColor(solid.ren.skinlibrary.e.b.e().a(b_3));
        } else if ("drawable".equals(d) || "mipmap".equals(d)) {
            view.setBackground(solid.ren.skinlibrary.e.b.e().b(b_3));
        }
    }
}
