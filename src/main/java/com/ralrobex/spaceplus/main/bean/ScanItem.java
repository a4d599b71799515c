package com.ralrobex.spaceplus.main.bean;

/**
 * Plain mutable holder: name starts null, and count and type start at zero.
 */
public class ScanItem {
    public String name;
    public int count;
    public int type;
    /** Menu row: icon drawable and label. */
    public int iconResId;
    public String title;
}
