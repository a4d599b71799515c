package com.ralrobex.spaceplus.junk;

/**
 * One leftover file offered for deletion after an app install: the app it came with and the file.
 */
class RemainFileItem {
    String appName;
    String packageName;
    String installerPackageName;
    String path;
    long size;
    String description = "";
    /**
     * Shown from a notification rather than right after the install.
     */
    boolean showNotify;
    boolean packageReplaced;
}
