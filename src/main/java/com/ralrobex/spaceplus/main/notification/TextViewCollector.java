/*
 * Visitor used by TitleColorResolver.findTitleColorFromLayout that appends every TextView it
 * visits, in walk order, to the caller's list.
 */
package com.ralrobex.spaceplus.main.notification;

import android.view.View;
import android.widget.TextView;

import java.util.List;

class TextViewCollector implements ViewVisitor {
    final TitleColorResolver owner;
    final List<TextView> views;

    TextViewCollector(TitleColorResolver owner, List<TextView> views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void visit(View v) {
        if (v instanceof TextView) {
            views.add((TextView) v);
        }
    }
}
