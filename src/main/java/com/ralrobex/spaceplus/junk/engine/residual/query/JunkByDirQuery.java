package com.ralrobex.spaceplus.junk.engine.residual.query;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.base.utils.system.PackageQuery;
import com.ralrobex.spaceplus.junk.cloud.query.CloudQueryManager;
import com.ralrobex.spaceplus.junk.engine.bean.JunkPathConfig;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The network query of the leftover rules of the packages whose folders (Android/data and
 * Android/obb) are left on the storage without the app: the answers name the apps in the leftover
 * list. Runs on the caller's thread.
 */
public class JunkByDirQuery {
    private static final long TIMEOUT_MS = 7000L;

    public JunkByDirQuery() {
        Set<String> installed = new HashSet<String>();
        for (PackageInfo info : PackageQuery.getInstance().getInstalledPackages()) {
            installed.add(info.packageName);
        }
        Set<String> left = new HashSet<String>();
        for (String root : new JunkPathConfig().getRootPaths()) {
            for (String dir : new String[]{"Android/data", "Android/obb"}) {
                String[] names = new File(root, dir).list();
                if (names == null) {
                    continue;
                }
                for (String name : names) {
                    if (!name.startsWith(".") && !installed.contains(name)) {
                        left.add(name);
                    }
                }
            }
        }
        for (String packageName : left) {
            CloudQueryManager.getInstance().getPackageQuerier().query(packageName, false, TIMEOUT_MS);
        }
    }
}
