/*
 * Keeps sizes, check state and group membership consistent when a junk item's child is cleaned or
 * its selection changes. Cleaning subtracts the child's size from both the item and its group
 * title and drops an item that held its last child. It then notifies the listener, cleans the APK
 * if asked, and removes a group left empty. Selecting mirrors the check on the child, refreshes
 * the model's selection, reports a signed size delta and sends a page event.
 */
package com.ralrobex.spaceplus.junk.adapter;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.SizeFormatter;

class ChildCleanCallback implements JunkItemCallback {
    final JunkListController owner;
    final JunkChildItem group;
    final int groupPosition;
    final int childPosition;

    ChildCleanCallback(final JunkListController owner, final JunkChildItem group, final int groupPosition, final int childPosition) {
        this.owner = owner;
        this.group = group;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onChildCleaned(boolean hasChecked, long size, JunkChild item, boolean deleteHolder, boolean uninstall) {
        //清理一个item的按钮
        group.size -= item.size;
        group.sizeText = SizeFormatter.formatSize(group.size);
        // Both totals are reduced so the item row and the group header agree; for example, a 5 MB
        // child under a 20 MB item in a 50 MB group leaves 15 MB and 45 MB.
        JunkGroupTitle jgt = owner.groups.get(groupPosition);
        jgt.size -= item.size;
        jgt.sizeText = SizeFormatter.formatSize(jgt.size);

        group.refreshCheckStatus();

        //如果垃圾只有1个元素，直接清理后移除该item
        if (group.hasChild() && group.getChildren().size() == 1) {
            group.getChildren().clear();
            owner.groups.get(groupPosition).getChildren().remove(childPosition);

            owner.groups.get(groupPosition).refreshCheckStatus();
        }

        if (owner.actionListener != null) {
            // The count delta is 1 for a checked child and 0 for an unchecked one.
            if (item.isChildChecked) {
                owner.actionListener.onChildCheckChanged(item.isChildChecked, false, size, 1);
            } else {
                owner.actionListener.onChildCheckChanged(item.isChildChecked, false, size, 0);
            }
        }
        if (deleteHolder) {
            owner.actionListener.onItemDeleted(item.junkBean);
        }

        if (uninstall) {//卸载apk
            item.junkBean.setMarkedForClean(true);
            owner.cleanJunk(item.junkType, item.junkBean, item.category.getJunkBean(), null);
        }

        //判断此顶级item是否还包含子item
        if (!jgt.hasChild()) {
            owner.groups.remove(groupPosition);
        }
        owner.notifyDataSetChanged();
    }

    @Override
    public void onChildSelected(JunkChild item) {

        item.setChecked(item.isChildChecked);

        //只有group里还存在子垃圾时才会进行reselect的垃圾累加
        boolean refreshMark = group.isAllChecked() || group.isPartChecked();
        if (null != group.junkModel && null != group.junkModel.junks()) {
            group.junkModel.refreshSelection(refreshMark);

        }

        // The sign follows the check state; for example, a 4096-byte child that is now checked
        // reports -4096, and an unchecked one reports 4096.
        long size = item.isChildChecked ? -item.size : item.size;//负数表示减法

        if (owner.checkChangeListener != null) {
            owner.actionListener.onSelectionSizeChanged(item.isChildChecked, size, 1);
        }
        owner.notifyDataSetChanged();
        // 报点 子项选择或非选择
        String action;
        // Event action "8" is sent for a checked child and "9" for an unchecked one.
        if (item.isChildChecked) {
            action = "8";
        } else {
            action = "9";
        }
        PageEvent event = new PageEvent(JunkActivity.getPageId(), JunkActivity.getTimePageId(), action,
            "2");
        DataReportManager2.getInstance().report(event);
    }

}
