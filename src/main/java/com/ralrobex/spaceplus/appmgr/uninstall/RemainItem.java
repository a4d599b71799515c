/*
 * Mutable record of sizes and a selection flag tied to a fixed UninstallRemainInfo. Its setters
 * return this so they can be chained.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

public class RemainItem
{
    public boolean selected;
    public long size;
    public long folderSize;
    public long fileSize;
    final UninstallRemainInfo info;

    public RemainItem(UninstallRemainInfo info)
    {
        this.info = info;
    }

    /**
     * Returns this so calls chain, for example new RemainItem(info).setSize(5).setSelected(true).
     */
    public RemainItem setSize(long size)
    {
        this.size = size;
        return this;
    }

    public RemainItem setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
        return this;
    }

    public RemainItem setFolderSize(long folderSize)
    {
        this.folderSize = folderSize;
        return this;
    }

    public RemainItem setSelected(boolean selected)
    {
        this.selected = selected;
        return this;
    }
}
