/*
 * When d equals "drawable", loads a Drawable via solid.ren.skinlibrary.e.b.e().b(b_3) and puts it
 * above a TextView's text.
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * 绘制TextView TopDrawable 换肤 .
 */
public class TextViewTopDrawableSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("drawable".equals(d)) {
            Drawable bg = solid.ren.skinlibrary.e.b.e().b(b_3);
            // Placed on top at intrinsic size; the other three slots are cleared, and non-TextView
            // views are ignored.
            if(view instanceof TextView){
                 ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, bg, null, null);
            }
        }
    }
}
