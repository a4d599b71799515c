/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): the built-in
 * "textColor" attribute.
 */
package solid.ren.skinlibrary.a.a;

import android.view.View;
import android.widget.TextView;

/**
 * Skins a TextView's text colour.
 */
public class TextColorAttr extends b {

    @Override
    public void a(View view) {
        if (view instanceof TextView && "color".equals(d)) {
            ((TextView) view).setTextColor(solid.ren.skinlibrary.e.b.e().a(b_3));
        }
    }
}
