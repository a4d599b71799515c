/*
 * Names of entries under basePath that can be split into file names and directory names. The first
 * split asks the file system about each entry. The getters hand each part out once and then drop
 * it. A later request for a dropped part rebuilds it as the stored names minus the part still
 * held, or asks the file system again when both are gone. clear releases both parts and the names.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import android.text.TextUtils;

import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SplitPathArray extends StringArray implements SplitPathList {
    private String basePath = null;
    private StringArrayPart files = null;
    private StringArrayPart directories = null;

    /**
     * Read from DirSizeCalculator's assertion status, so contains checks its arguments only when
     * assertions are on for that class.
     */
    private static final boolean assertionsDisabled = !DirSizeCalculator.class.desiredAssertionStatus();

    public SplitPathArray(String basePath, String[] items) {
        super(items);
        this.basePath = basePath;
        // An empty basePath is rejected only in debug builds.
        if (TextUtils.isEmpty(this.basePath) && BuildInfo.isDebug()) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void clear() {
        if (directories != null) {
            directories.clear();
            directories = null;
        }
        if (files != null) {
            files.clear();
            files = null;
        }
        super.clear();
    }

    @Override
    public StringList getFiles() {
        // The caller takes the part and the field is cleared, so a second call returns a freshly
        // derived part. Once the names are cleared and no part is held, the result is null.
        if (this.files != null) {
            StringArrayPart tmpPart = this.files;
            this.files = null;
            return tmpPart;
        } else {
            split();
            if (this.files != null) {
                StringArrayPart tmpPart = this.files;
                this.files = null;
                return tmpPart;
            }
            return null;
        }
    }

    @Override
    public StringList getDirectories() {
        if (this.directories != null) {
            StringArrayPart tmpPart = this.directories;
            this.directories = null;
            return tmpPart;
        } else {
            split();
            if (this.directories != null) {
                StringArrayPart tmpPart = this.directories;
                this.directories = null;
                return tmpPart;
            }
            return null;
        }
    }

    private void split() {
        // When both parts are missing, each entry is classified with File.isDirectory, so missing
        // or unreadable entries land among the files. Example: basePath "/d", items {"a","b"},
        // with "/d/a" a directory, gives directories {"a"} and files {"b"}.
        if (directories == null) {
            if (files == null) {
                if (items != null) {
                    List<String> fileList = new ArrayList<>();
                    List<String> dirList = new ArrayList<>();
                    for (String item : items) {
                        File file = new File(basePath, item);
                        if (file.isDirectory()) {
                            dirList.add(item);
                        } else {
                            fileList.add(item);
                        }
                    }
                    files = new StringArrayPart(fileList.toArray(new String[fileList.size()]));
                    directories = new StringArrayPart(dirList.toArray(new String[dirList.size()]));
                }
            } else if (items != null) {
                // When only files is held, directories become every other name, found by string
                // equality without the file system; with no files, all names are copied.
                if (files.items == null || files.items.length == 0) {
                    directories = new StringArrayPart(DirSizeCalculator.copyOf(items, items.length));
                } else {
                    List<String> list = new ArrayList<>();
                    for (String item : items) {
                        if (!contains(files.items, item)) {
                            list.add(item);
                        }
                    }
                    directories = new StringArrayPart(list.toArray(new String[list.size()]));
                }
            }
        } else if (files == null) {
            if (items != null) {
                // Mirror case: files become the names not found among the held directories.
                if (directories.items == null || directories.items.length == 0) {
                    files = new StringArrayPart(DirSizeCalculator.copyOf(items, items.length));
                } else {
                    List<String> list = new ArrayList<>();
                    for (String item : items) {
                        if (!contains(directories.items, item)) {
                            list.add(item);
                        }
                    }
                    files = new StringArrayPart(list.toArray(new String[list.size()]));
                }
            }
        }
    }

    /**
     * Linear scan, so building a complement costs names times part-size comparisons.
     */
    private boolean contains(String[] arr, String str) {
        if (!assertionsDisabled && (arr == null || str == null)) {
            throw new AssertionError();
        }
        for (String item : arr) {
            if (item.equals(str)) {
                return true;
            }
        }
        return false;
    }

}
