package com.ralrobex.spaceplus.appmgr.sort;

import android.content.pm.PackageInfo;

/**
 * Test applied to each PackageInfo; implementations decide which packages pass.
 */
public interface PackageFilter {
    boolean accept(PackageInfo p);
}
