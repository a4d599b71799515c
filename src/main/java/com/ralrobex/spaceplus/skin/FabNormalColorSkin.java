/*
 * When d equals "color", reads a color int via solid.ren.skinlibrary.e.b.e().a(b_3) and passes it
 * to FloatingActionButton.setColorNormal.
 */
package com.ralrobex.spaceplus.skin;

import android.view.View;

import com.ralrobex.spaceplus.main.view.fab.FloatingActionButton;

/**
 * 绘制FloatingActionButton 换肤 NormalColor.
 */
public class FabNormalColorSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("color".equals(d)) {
            int color = solid.ren.skinlibrary.e.b.e().a(b_3);
            // Views of any other type are left untouched.
            if(view instanceof FloatingActionButton){
                ((FloatingActionButton)view).setColorNormal(color);
            }
        }
    }
}
