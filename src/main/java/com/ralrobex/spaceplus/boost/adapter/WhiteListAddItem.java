package com.ralrobex.spaceplus.boost.adapter;

/**
 * One installed app offered for the whitelist.
 */
public class WhiteListAddItem {
    public String pkgName;
    public String appName;
    public boolean isSystem;
}
