/*
 * Receives loaded package size stats, then a completion signal.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.pm.PackageStats;

import java.util.List;

public interface PkgSizeCallback {
    void onSizesLoaded(List<PackageStats> statsList);
    void onFinished();
}
