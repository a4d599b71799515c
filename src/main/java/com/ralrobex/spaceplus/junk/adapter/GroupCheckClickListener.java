/*
 * Toggles a junk item's check state from its header check view. It then refreshes the group title,
 * redraws the list and reports the change to the check-change listener if one is set.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;

class GroupCheckClickListener implements View.OnClickListener {
    final JunkListController owner;
    final JunkChildItem group;
    final JunkGroupTitle title;
    final int groupPosition;
    final int childPosition;

    GroupCheckClickListener(final JunkListController owner, final JunkChildItem group, final JunkGroupTitle title, final int groupPosition, final int childPosition) {
        this.owner = owner;
        this.group = group;
        this.title = title;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // When any checked size is counted, all children are unchecked first, so the toggles below
        // start from a cleared state.
        if (group.getCheckedSize(false) > 0) {
            group.setChildrenChecked(false);
        }
        group.toggleChildChecked();
        group.toggleCheck();
        // The title is refreshed after the item so it reflects the item's new check state.
        title.refreshCheckStatus();
        owner.notifyDataSetChanged();
        if (owner.checkChangeListener != null) {
            // Same count rule as for a child click: the number of children, or 1 when there are
            // none.
            int cnt = group.getChildren() == null || group.getChildren().isEmpty() ? 1 : group.getChildren().size();
            owner.checkChangeListener.onCheckChanged(group.isChildChecked, groupPosition, childPosition, cnt);
        }
    }
}
