package com.ralrobex.spaceplus.junk.engine.bean;

/**
 * Title, icon and group type of one group of the junk list, before the group is built.
 */
public class GroupTitleBean {
    private final String title;
    private final int iconResId;
    private final int type;

    public GroupTitleBean(String title, int iconResId, int type) {
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getType() {
        return type;
    }
}
