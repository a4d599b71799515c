/*
 * Visitor used by TitleColorResolver.findTitleColorByView when the built notification has no
 * android.R.id.title view. It writes the text color of any TextView whose text equals
 * owner.dummyTitle into owner.foundColor.
 */
package com.ralrobex.spaceplus.main.notification;

import android.view.View;
import android.widget.TextView;

class DummyTitleVisitor implements ViewVisitor {
    final TitleColorResolver owner;

    DummyTitleVisitor(TitleColorResolver owner) {
        this.owner = owner;
    }

    @Override
    public void visit(View v) {
        if (v instanceof TextView) {
            TextView text = (TextView) v;
            // If several views match, the last one visited wins. If none match, foundColor keeps
            // whatever value it already had.
            if (owner.dummyTitle.equals(text.getText().toString())) {
                /** 最优先的方式是找到 */
                owner.foundColor = text.getCurrentTextColor();
            }
        }

    }
}
