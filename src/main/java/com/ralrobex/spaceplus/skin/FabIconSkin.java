/*
 * When d equals "drawable", loads a Drawable via solid.ren.skinlibrary.e.b.e().b(b_3) and passes
 * it to FloatingActionButton.setIconDrawable.
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;

/**
 * 绘制FloatingActionButton 换肤 IconDrawable.
 */
public class FabIconSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("drawable".equals(d)) {
            Drawable bg = solid.ren.skinlibrary.e.b.e().b(b_3);
            // Only the app's own FloatingActionButton type is affected; any other view is left as
            // is.
            if(view instanceof FloatingActionButton){
                ((FloatingActionButton)view).setIconDrawable(bg);
            }
        }
    }
}
