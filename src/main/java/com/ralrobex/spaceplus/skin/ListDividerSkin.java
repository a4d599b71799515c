/*
 * Replaces a ListView's divider. When d is "color", the int from e().a(b_3) is wrapped in a
 * ColorDrawable; when d is "drawable", the Drawable from e().b(b_3) is used directly.
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

/**
 * 外观换肤.修改ListView Divider
 */
public class ListDividerSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("color".equals(d)) {
            int color = solid.ren.skinlibrary.e.b.e().a(b_3);
            if(view instanceof ListView){
                // ListView.setDivider takes its height from the new drawable's intrinsic height,
                // so the old height is saved first and reapplied afterwards.
                int dividerHeight=((ListView) view).getDividerHeight();
                ColorDrawable color2=new ColorDrawable(color);
                ((ListView) view).setDivider(color2);
                ((ListView) view).setDividerHeight(dividerHeight);
            }
        }else if ("drawable".equals(d)) {
            Drawable drawable = solid.ren.skinlibrary.e.b.e().b(b_3);
            if(view instanceof ListView){
                // Same height save-and-restore as in the color branch.
                int dividerHeight=((ListView) view).getDividerHeight();
                ((ListView) view).setDivider(drawable);
                ((ListView) view).setDividerHeight(dividerHeight);
            }
        }
    }
}
