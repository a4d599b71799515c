/*
 * Toggles an item's checked state when its check view is clicked, redraws the list and reports the
 * new state to the check-change listener if one is set.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

class ChildCheckClickListener implements View.OnClickListener {
    final JunkListController owner;
    final JunkChildItem group;
    final int groupPosition;
    final int childPosition;

    ChildCheckClickListener(final JunkListController owner, final JunkChildItem group, final int groupPosition, final int childPosition) {
        this.owner = owner;
        this.group = group;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        group.toggleChildChecked();
        group.toggleCheck();
        owner.notifyDataSetChanged();
        if (owner.checkChangeListener != null) {
            // The count is the number of children, or 1 when the item has a null or empty child
            // list; for example, three children report 3.
            int cnt = group.getChildren() == null || group.getChildren().isEmpty() ? 1 : group.getChildren().size();
            owner.checkChangeListener.onCheckChanged(group.isChildChecked, groupPosition, childPosition, cnt);
        }
    }
}
