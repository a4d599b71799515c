/*
 * Holds the views of one file list row so getView looks them up by id only when the row is first
 * inflated.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ListItemHolder {
    ImageView iconView;
    TextView titleView;
    TextView dateView;
    TextView sizeView;
    TextView extraView;
    RelativeLayout rowLayout;
    final JunkListAdapter owner;

    public ListItemHolder(final JunkListAdapter owner) {
        this.owner = owner;
    }
}
