/*
 * Replaces an ExpandableListView's child divider. When d is "color", the int from e().a(b_3) is
 * wrapped in a ColorDrawable; when d is "drawable", the Drawable from e().b(b_3) is used directly.
 * Any other d value or view type changes nothing.
 */
package com.ralrobex.spaceplus.skin;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 外观换肤.修改ExpandableListView Divider
 */
public class ExpandableDividerSkin extends solid.ren.skinlibrary.a.a.b {

    @Override
    public void a(View view) {
        if ("color".equals(d)) {
            int color = solid.ren.skinlibrary.e.b.e().a(b_3);
            if(view instanceof ExpandableListView){
                // The divider height is read before and written back after the child divider is
                // replaced, so the spacing stays as it was.
                int dividerHeight=((ExpandableListView) view).getDividerHeight();
                ((ExpandableListView) view).setChildDivider(new ColorDrawable(color));
                ((ExpandableListView) view).setDividerHeight(dividerHeight);
            }
        }else if ("drawable".equals(d)) {
            Drawable drawable = solid.ren.skinlibrary.e.b.e().b(b_3);
            if(view instanceof ExpandableListView){
                // Same height save-and-restore as in the color branch.
                int dividerHeight=((ExpandableListView) view).getDividerHeight();
                ((ExpandableListView) view).setChildDivider(drawable);
                ((ExpandableListView) view).setDividerHeight(dividerHeight);
            }
        }
    }
}
