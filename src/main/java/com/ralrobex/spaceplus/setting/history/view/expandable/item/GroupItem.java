package com.ralrobex.spaceplus.setting.history.view.expandable.item;

/**
 * A group row in the display list of an ExpandableBaseAdapter: its data and whether its children
 * are shown.
 */
public class GroupItem {
    private final ChildItem data;
    private boolean expanded;

    public GroupItem(ChildItem data) {
        this.data = data;
    }

    public ChildItem getData() {
        return data;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
