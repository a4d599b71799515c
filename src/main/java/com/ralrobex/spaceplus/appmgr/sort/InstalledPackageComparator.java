package com.ralrobex.spaceplus.appmgr.sort;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.Comparator;

/**
 * Codes 0 (totalSize), 2 (usedFrequency) and 3 (installTime) sort descending. Code 1 already swaps
 * its operands, so the final negation makes it ascending by lastUsedTime. Any other code treats
 * all items as equal.
 */
final class InstalledPackageComparator implements Comparator<InstalledPackageInfo> {

    final int sortField;

    InstalledPackageComparator(int sortField) {
        this.sortField = sortField;
    }

    @Override
    public int compare(InstalledPackageInfo lhs, InstalledPackageInfo rhs) {
        int ret = 0;
        switch (sortField) {
            case 0:
                ret = Long.valueOf(lhs.totalSize).compareTo(Long.valueOf(rhs.totalSize));
                break;
            case 1:
                ret = Long.valueOf(rhs.lastUsedTime).compareTo(Long.valueOf(lhs.lastUsedTime));
                break;
            case 2:
                ret = Long.valueOf(lhs.usedFrequency).compareTo(Long.valueOf(rhs.usedFrequency));
                break;
            case 3:
                ret = Long.valueOf(lhs.installTime).compareTo(Long.valueOf(rhs.installTime));
                break;
            default:
                break;
        }
        // Negation cannot overflow, because Long.compareTo returns only -1, 0 or 1.
        return ret * -1;
    }
}
