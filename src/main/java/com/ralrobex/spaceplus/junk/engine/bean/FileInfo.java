package com.ralrobex.spaceplus.junk.engine.bean;

import java.io.File;

/**
 * One entry of a folder shown in the file browsers; folders sort before files, then by name.
 */
public class FileInfo implements Comparable<FileInfo> {
    public String name;
    public String path;
    public long size;
    public long lastModified;
    public boolean isDirectory;
    /** entries inside a folder */
    public int childCount;
    public boolean selected;

    public File getFile() {
        return new File(path);
    }

    @Override
    public int compareTo(FileInfo other) {
        if (isDirectory != other.isDirectory) {
            return isDirectory ? -1 : 1;
        }
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        return a.compareToIgnoreCase(b);
    }
}
