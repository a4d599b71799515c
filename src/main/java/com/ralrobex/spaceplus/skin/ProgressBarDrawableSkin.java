/*
 * When d equals "drawable", loads a Drawable via solid.ren.skinlibrary.e.b.e().b(b_3) and sets it
 * as a ProgressBar's indeterminate drawable.
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 绘制ProgressBar 换肤 .
 */
public class ProgressBarDrawableSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("drawable".equals(d)) {
            Drawable bg = solid.ren.skinlibrary.e.b.e().b(b_3);
            // Views that are not ProgressBars are ignored.
            if(view instanceof ProgressBar){
                 ((ProgressBar) view).setIndeterminateDrawable(bg);

            }
        }
    }
}
