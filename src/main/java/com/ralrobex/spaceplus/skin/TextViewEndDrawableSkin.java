/*
 * When d equals "drawable", loads a Drawable via solid.ren.skinlibrary.e.b.e().b(b_3) and puts it
 * in a TextView's end compound slot.
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * 绘制TextViewEndDrawable 换肤 .
 */
public class TextViewEndDrawableSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("drawable".equals(d)) {
            Drawable bg = solid.ren.skinlibrary.e.b.e().b(b_3);
            // Placed on the right at intrinsic size; the other three slots are cleared, and
            // non-TextView views are ignored.
            if(view instanceof TextView){
                 ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, bg, null);
            }
        }
    }
}
