package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.engine.bean.APKModel;
import com.ralrobex.spaceplus.junk.engine.util.BackupPathFilter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads APK files with PackageManager.getPackageArchiveInfo and compares each with the installed
 * version of its package. An APK of an installed package (same or older version) or a broken one
 * is obsolete and checked; a newer or not installed one, or one kept in a backup folder, is not.
 */
public class ApkParser {
    private final PackageManager packageManager;
    private Map<String, Integer> installed;

    public ApkParser(Context context) {
        packageManager = context.getPackageManager();
        installed = new HashMap<String, Integer>();
        for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
            installed.put(info.packageName, info.versionCode);
        }
    }

    public synchronized boolean isReleased() {
        return installed == null;
    }

    public synchronized void release() {
        installed = null;
    }

    public APKModel parseApk(File file) {
        Map<String, Integer> versions;
        synchronized (this) {
            versions = installed;
        }
        if (versions == null) {
            return null;
        }
        APKModel model = new APKModel(file.getPath());
        model.setSize(file.length());
        PackageInfo info = packageManager.getPackageArchiveInfo(file.getPath(), 0);
        if (info == null) {
            model.type = APKModel.TYPE_BROKEN;
            model.setName(file.getName());
        } else {
            ApplicationInfo app = info.applicationInfo;
            String label = null;
            if (app != null) {
                app.sourceDir = file.getPath();
                app.publicSourceDir = file.getPath();
                label = String.valueOf(packageManager.getApplicationLabel(app));
            }
            model.setName(label == null ? file.getName() : label);
            model.setPackageName(info.packageName);
            Integer installedVersion = versions.get(info.packageName);
            if (installedVersion == null) {
                model.type = APKModel.TYPE_NOT_INSTALLED;
            } else if (installedVersion == info.versionCode) {
                model.type = APKModel.TYPE_INSTALLED;
            } else {
                model.type = installedVersion > info.versionCode ? APKModel.TYPE_OLDER : APKModel.TYPE_NEWER;
            }
        }
        model.setTitle(model.getName());
        boolean obsolete = model.type == APKModel.TYPE_INSTALLED || model.type == APKModel.TYPE_OLDER
                || model.type == APKModel.TYPE_BROKEN;
        model.setChecked(obsolete && !BackupPathFilter.getInstance().isBackupPath(file.getPath()));
        return model;
    }
}
