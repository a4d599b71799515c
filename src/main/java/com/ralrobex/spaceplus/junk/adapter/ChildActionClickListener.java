/*
 * Forwards a click on a child row's action view to the controller's junk dialog. It passes the
 * clicked view, the item, and the group and child positions captured when the listener was built.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

class ChildActionClickListener implements View.OnClickListener {
    final JunkListController owner;
    final int groupPosition;
    final int childPosition;
    final JunkChildItem group;

    ChildActionClickListener(final JunkListController owner, final int groupPosition, final int childPosition, final JunkChildItem group) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        owner.showJunkDialog(groupPosition, v, childPosition, group);

    }
}
