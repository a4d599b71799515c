/*
 * Stand-in for the theme-skin library solid.ren.skinlibrary (not served here): the built-in "src"
 * attribute.
 */
package solid.ren.skinlibrary.a.a;

import android.view.View;
import android.widget.ImageView;

/**
 * Skins an ImageView's image with a drawable.
 */
public class SrcAttr extends b {

    @Override
    public void a(View view) {
        if (view instanceof ImageView && ("drawable".equals(d) || "mipmap".equals(d))) {
            ((ImageView) view).setImageDrawable(solid.ren.skinlibrary.e.b.e().b(b_3));
        }
    }
}
