package com.ralrobex.spaceplus.appmgr.sort;

import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.appmgr.util.AppInfoUtils;

/**
 * Accepts a package when AppInfoUtils.matches holds and AppInfoUtils.isExcluded does not, both
 * applied to its ApplicationInfo.
 */
public class SizeFilter implements PackageFilter{

    @Override
    public boolean accept(PackageInfo p) {
        return (AppInfoUtils.isUserApp(p.applicationInfo) && !AppInfoUtils.isExcludedApp(p.applicationInfo));
    }

}
