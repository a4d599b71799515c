/*
 * Orders ScanPath entries by the case-sensitive natural order of their path strings, so "/a/B"
 * sorts before "/a/b" because 'B' is 66 and 'b' is 98.
 */
package com.ralrobex.spaceplus.junk.engine.task;

import java.util.Comparator;

class PathComparator implements Comparator {
    final JunkScanTask owner;

    PathComparator(JunkScanTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ScanPath p1 = (ScanPath)o1;
        ScanPath p2 = (ScanPath)o2;
        return compareByPath(p1, p2);
    }

    public int compareByPath(ScanPath p1, ScanPath p2) {
        return p1.path.compareTo(p2.path);
    }
}
