package com.ralrobex.spaceplus.appmgr.uninstall;

/**
 * One app offered in the multi-app uninstall suggestion, with the space it takes.
 */
public class UninstallMultiItem {

    private final String packageName;
    private final long size;

    public UninstallMultiItem(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }
}
