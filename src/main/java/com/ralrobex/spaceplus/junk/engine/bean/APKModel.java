package com.ralrobex.spaceplus.junk.engine.bean;

import com.ralrobex.spaceplus.junk.engine.junk.JunkRequest.EM_JUNK_DATA_TYPE;

/**
 * An APK file on the storage, read with PackageManager.getPackageArchiveInfo and compared with the
 * installed version of its package.
 */
public class APKModel extends BaseJunkBean {
    /** the same version is installed */
    public static final int TYPE_INSTALLED = 1;
    /** an older version than the installed one */
    public static final int TYPE_OLDER = 2;
    /** a newer version than the installed one */
    public static final int TYPE_NEWER = 3;
    /** the package is not installed */
    public static final int TYPE_NOT_INSTALLED = 4;
    /** the file is no readable package */
    public static final int TYPE_BROKEN = 5;

    public int type;
    private String path;
    private String name;
    private String packageName;

    public APKModel(String path) {
        super(EM_JUNK_DATA_TYPE.APKFILE);
        this.path = path;
        setFileType(FileType.File);
    }

    @Override
    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    /**
     * The app's label, or the file name when the package could not be read.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Icon source for a package that is not installed: the APK file itself.
     */
    public String getApkIconUri() {
        return path;
    }

    /**
     * Icon source for an installed package: its package name.
     */
    public String getIconUri() {
        return packageName;
    }
}
