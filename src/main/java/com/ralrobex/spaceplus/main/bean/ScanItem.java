package com.ralrobex.spaceplus.main.bean;

/**
 * Plain mutable holder: name starts null, and count and type start at zero.
 */
public class ScanItem {
    public String name;
    public int count;
    public int type;
}
