/*
 * Shared, lazily created instance that tells whether a path sits under a backup-named directory.
 * It strips the first configured root prefix that matches, then looks for marker words in the
 * parent directories only. Root prefixes are read from JunkPathConfig once and cached.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import android.text.TextUtils;

import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;

import java.util.ArrayList;

public class BackupPathFilter {
    private JunkPathConfig config;
    private ArrayList<String> rootPrefixes;
    private static BackupPathFilter instance=null;
    private BackupPathFilter(){

    }
    public static BackupPathFilter getInstance(){
        if (instance==null){
            instance=new BackupPathFilter();
        }
        return instance;
    }

    /**
     * Example with root "/sd": "/sd/app/backups/x.zip" leaves parent "app/backups", which contains
     * "backup", so true. "/sd/backup.zip" leaves no slash, so false. Matching is a case-sensitive
     * substring test.
     */
    public boolean isBackupPath(String path) {
        boolean result = false;
        String str = stripRootPrefix(path);
        if (str.contains("/")) {
            // 只检查父目录部分
            String dir = str.substring(0, str.lastIndexOf('/'));
            if (dir.contains("backup") || dir.contains("back-up") || dir.contains("备份")) {
                result = true;
            }
        }
        return result;
    }

    private String stripPrefix(String path, String prefix) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (TextUtils.isEmpty(prefix)) {
            return path;
        }
        if (path.startsWith(prefix)) {
            // The extra character skipped is the separator after the prefix, so the result is
            // relative.
            path = path.substring(prefix.length() + 1);
        } else {
            path = null;
        }
        return path;
    }

    private String stripRootPrefix(String path) {
        if (config == null) {
            config = new JunkPathConfig();
        }
        if (rootPrefixes == null) {
            rootPrefixes = config.getRootPaths();
        }
        // The first root that prefixes the path wins, so root order matters; with no match, the
        // full path is checked.
        for (String s : rootPrefixes) {
            String tmp = stripPrefix(path, s);
            if (tmp != null) {
                return tmp;
            }
        }
        return path;
    }
}
