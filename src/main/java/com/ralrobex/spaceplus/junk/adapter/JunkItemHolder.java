/*
 * Caches the views of one junk item row. Each view is looked up once by id in the inflated layout
 * so binding code can reuse it.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.ExpandChildListLayout;
import com.hawk.clean.spaceplus.R;

/**
 * Layout holder for JunkItem
 */
public class JunkItemHolder {
    ImageView iconView;
    TextView titleView;
    TextView summaryView;
    TextView sizeView;
    CheckBox checkBox;
    RelativeLayout rowLayout;
    ExpandChildListLayout childListLayout;
    ImageView arrowView;
    View dividerView;

    final JunkListController owner;

    /**
     * Each view is found by a fixed id under the given root; findViewById returns null when the
     * layout lacks that id, leaving the field null.
     */
    public JunkItemHolder(final JunkListController owner, final View view) {
        this.owner = owner;
        iconView = (ImageView) view.findViewById(R.id.k5);
        titleView = (TextView) view.findViewById(R.id.k6);
        summaryView = (TextView) view.findViewById(R.id.kv);
        sizeView = (TextView) view.findViewById(R.id.k7);
        checkBox = (CheckBox) view.findViewById(R.id.k8);
        rowLayout = (RelativeLayout) view.findViewById(R.id.k4);
        childListLayout = (ExpandChildListLayout) view.findViewById(R.id.kx);
        arrowView = (ImageView) view.findViewById(R.id.kw);
        dividerView = view.findViewById(R.id.ky);
    }

    public ImageView getIconView() {
        return iconView;
    }
}
