/*
 * When d equals "drawable", loads a Drawable via solid.ren.skinlibrary.e.b.e().b(b_3).
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

/**
 * 绘制CheckBox 换肤 .
 */
public class CheckBoxDrawableSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("drawable".equals(d)) {
            Drawable bg = solid.ren.skinlibrary.e.b.e().b(b_3);
            // The drawable goes on the left at intrinsic size and the other three slots are
            // cleared; non-CheckBox views are left unchanged.
            if(view instanceof CheckBox){
                 ((CheckBox) view).setCompoundDrawablesWithIntrinsicBounds(bg, null, null, null);
            }
        }
    }
}
