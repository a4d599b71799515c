/*
 * When d equals "color", reads a color int via solid.ren.skinlibrary.e.b.e().a(b_3) and applies it
 * as an EditText's hint color; other views are ignored.
 */
package com.ralrobex.spaceplus.skin;

import android.view.View;
import android.widget.EditText;

/**
 * 绘制EditText 换肤 HintColor.
 */
public class EditTextHintColorSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("color".equals(d)) {
            int color = solid.ren.skinlibrary.e.b.e().a(b_3);
            if(view instanceof EditText){
                ((EditText)view).setHintTextColor(color);
            }
        }
    }
}
