/*
 * Flips the clicked item's expanded flag and redraws the whole list so the new state is shown.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

class ExpandToggleListener implements View.OnClickListener {
    final JunkListController owner;
    final JunkChildItem group;

    ExpandToggleListener(final JunkListController owner, final JunkChildItem group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.expanded = !group.expanded;
        owner.notifyDataSetChanged();
    }
}
