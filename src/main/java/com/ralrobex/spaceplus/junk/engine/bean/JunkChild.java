package com.ralrobex.spaceplus.junk.engine.bean;

/**
 * A sub row of a junk row: one folder or file of it.
 */
public class JunkChild {
    public boolean isChildChecked;
    public long size;
    public String sizeText;
    public String title;
    public String name;
    public String description;
    public String path;
    /** prefix of the white-list key "keyPrefix:path" */
    public String keyPrefix;
    public boolean inWhiteList;
    public int junkType;
    /** the engine row this piece belongs to */
    public JunkCategory category;
    /** the piece itself */
    public Junk item;
    public BaseJunkBean junkBean;
    /** the cache item, when the row is an app's cache */
    public JunkItem junkItem;

    public void setChecked(boolean checked) {
        isChildChecked = checked;
        if (item != null) {
            item.setChecked(checked);
        }
    }

    public void toggleChildChecked() {
        setChecked(!isChildChecked);
    }
}
