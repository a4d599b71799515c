package com.ralrobex.spaceplus.appmgr.sort;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.Comparator;

public class SortFactory {

    /**
     * Returns a new comparator on each call; code selects the field as in
     * InstalledPackageComparator.
     */
    public static Comparator<InstalledPackageInfo> create(int code){
        return new InstalledPackageComparator(code);
    }

}
