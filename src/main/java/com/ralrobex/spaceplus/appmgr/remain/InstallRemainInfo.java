package com.ralrobex.spaceplus.appmgr.remain;

/**
 * A file left behind by an app install (typically the installed APK on shared storage), shown in
 * the leftover-files dialog after the install.
 */
public class InstallRemainInfo {

    public String packageName;
    /**
     * Empty when unknown; the dialog then shows the package name.
     */
    public String appName = "";
    public String installerPackageName;
    public String path;
    public long size;
    public String description;
}
