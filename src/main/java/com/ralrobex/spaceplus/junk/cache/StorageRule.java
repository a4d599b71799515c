package com.ralrobex.spaceplus.junk.cache;

import android.text.TextUtils;

import java.io.File;

/**
 * Matches cache-rule paths on one storage root. Rule paths are relative to the root and written
 * in lower case, while the folders on the storage may have any case: resolve finds the real name
 * of each part.
 */
public class StorageRule {
    private RuleGroup group;
    private String root;

    public void setGroup(RuleGroup group) {
        this.group = group;
    }

    public void setRoot(String root) {
        String path = root;
        while (path.length() > 1 && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        this.root = path;
    }

    public String getRoot() {
        return root;
    }

    public void release() {
        group = null;
    }

    /**
     * The relative path as it is written on this storage, or null when a part does not exist.
     */
    public String resolve(String relativePath) {
        if (TextUtils.isEmpty(relativePath) || root == null) {
            return null;
        }
        File dir = new File(root);
        StringBuilder resolved = new StringBuilder();
        for (String part : relativePath.split("/")) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            String name = findName(dir, part);
            if (name == null) {
                return null;
            }
            if (resolved.length() > 0) {
                resolved.append('/');
            }
            resolved.append(name);
            dir = new File(dir, name);
        }
        return resolved.toString();
    }

    private String findName(File dir, String part) {
        if (new File(dir, part).exists()) {
            return part;
        }
        String[] names = group != null ? group.list(dir) : dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.equalsIgnoreCase(part)) {
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * The full path on the storage of a relative path.
     */
    public String toPhysicalPath(String relativePath) {
        if (relativePath == null || root == null) {
            return null;
        }
        return relativePath.startsWith(root) ? relativePath : root + File.separator + relativePath;
    }

    /**
     * Resolves a rule's path expression ("folder/name"). For a file rule (soloFiles) the file is
     * wanted, otherwise the folder. isFile[0] tells what was found.
     */
    public String resolveFile(String pathExpr, boolean soloFiles, boolean[] isFile) {
        String relative = resolve(pathExpr);
        if (relative == null) {
            return null;
        }
        isFile[0] = new File(root, relative).isFile();
        return relative;
    }
}
